package com.sankuai.meituan.android.knb;

import com.dianping.titans.js.BridgeManager;

/**
 * KNB's state as its users see it.
 */
public final class KNBConfig {
    private KNBConfig() {
    }

    /** KNB is set up once its set-up has given the bridge a JSB performer. */
    public static boolean hasInited() {
        return BridgeManager.getJSBPerformer() != null;
    }
}
