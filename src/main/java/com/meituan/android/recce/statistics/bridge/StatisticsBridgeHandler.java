/*
 * Turns script-side bridge calls into CustomTagStore updates for the calling context. The first
 * argument names the operation and the remaining arguments are its operands. An unknown operation,
 * or a call with no context, changes nothing. Every call returns an empty byte array.
 */
package com.meituan.android.recce.statistics.bridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.context.RecceContextHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 打点相关 Bridge 的处理逻辑
 */

public final class StatisticsBridgeHandler extends BaseBridge {

    @Override
    public final byte[] invoke(JsonArray args) throws Exception {
        Iterator<JsonElement> iterator = args.iterator();
        // An empty argument array makes next() throw NoSuchElementException, which propagates out
        // of invoke.
        String methodName = iterator.next().getAsString();

        final RecceContextHost context = getRecceContext();
        if (context != null) {
            switch (methodName) {
                case "set_custom_tags": {
                    HashMap<String, String> tags = new HashMap<>();
                    // Arguments are read in key-then-value pairs. For example,
                    // ["set_custom_tags","page","home","ab","b"] yields {page=home, ab=b}. An odd
                    // count leaves the last key without a value, and the second next() throws.
                    while (iterator.hasNext()) {
                        tags.put(iterator.next().getAsString(), iterator.next().getAsString());
                    }
                    CustomTagStore.setTags(context, tags);
                    break;
                }
                case "remove_custom_tags": {
                    ArrayList<String> names = new ArrayList<>();
                    while (iterator.hasNext()) {
                        names.add(iterator.next().getAsString());
                    }
                    CustomTagStore.removeTags(context, names);
                    break;
                }
                // Replaces the context's tags with an empty map, dropping every tag at once.
                case "remove_all_custom_tags": {
                    CustomTagStore.resetTags(context);
                    break;
                }
            }
        }

        return new byte[0];
    }
}
