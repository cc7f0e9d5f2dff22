/*
 * Counts completed passes over the URL list and, every triggerEvery passes, applies the next route
 * pair through BmlManager.handleEvent.
 */
package com.sankuai.sailor.infra.bml;

import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.ArrayList;

public final class RouterCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        // Only index 0 counts, so each full pass adds one; with triggerEvery 3, the pair changes
        // on every third pass.
        if (0 == ((Integer) value).intValue()) {
            BmlConfig config = BmlManager.config;
            config.counter++;
            if (config.triggerEvery > 0 && config.counter % config.triggerEvery == 0) {
                config.counter = 0;
                config.pairIndex++;
                ArrayList routePairs = config.routePairs;
                Pair pair = (Pair) routePairs.get(config.pairIndex % routePairs.size());
                BmlManager.handleEvent((String) pair.first, (String) pair.second, config.extra1, config.extra2);
            }
        }
    }
}
