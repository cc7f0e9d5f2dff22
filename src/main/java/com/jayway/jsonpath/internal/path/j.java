package com.jayway.jsonpath.internal.path;

import com.sankuai.kmp.statistic.StatisticBridge;
import com.sankuai.kmp.statistic.StatisticHandler;

/**
 * The app's own holder that the minified build put under this json-path name.
 */
public final class j {

    /** Injects the KMP statistic bridge. */
    public static void u() {
        StatisticBridge.instance.setAdapter(StatisticHandler.instance);
    }
}
