/*
 * Builds the fixed set of home-popup report parameters that a flow merges into every payload it
 * sends; all values are strings, and all but one are constants.
 */
package com.sankuai.sailor.market.marketing.monitor.config;

import android.content.Context;

import com.bumptech.glide.request.target.f;
import com.sankuai.sailor.market.marketing.monitor.flow.ExtraParamsProvider;

import java.util.HashMap;

public final class HomePopExtraParams implements ExtraParamsProvider {

    @Override
    public final HashMap provideParams(Context context) {
        HashMap params = new HashMap();
        params.put("isOpenHomePopOpt", String.valueOf(true));
        params.put("newExposureIdOpt", String.valueOf(true));
        // The only value that depends on the context; it is the stringified result of f.d.
        params.put("bundleLoadInteractionOpt", String.valueOf(f.d(context)));
        // Reported as the strings "1" and "600"; this code only sends them and does not retry
        // anything itself.
        params.put("retryInterval", String.valueOf(1));
        params.put("retryCount", String.valueOf(600));

        params.put("homePageExitBlockOpt", String.valueOf(true));
        params.put("homePopDirectApiOpt", String.valueOf(true));

        params.put("homePopV2", String.valueOf(true));

        return params;
    }
}
