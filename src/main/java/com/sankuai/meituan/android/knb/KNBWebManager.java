package com.sankuai.meituan.android.knb;

/**
 * Holds KNB's pending set-up: the host app leaves a callback here, and the first page that needs
 * KNB runs it and clears it.
 */
public final class KNBWebManager {
    private static volatile KNBInitCallback initCallback;

    private KNBWebManager() {
    }

    public static KNBInitCallback getInitCallback() {
        return initCallback;
    }

    public static void setInitCallback(KNBInitCallback callback) {
        initCallback = callback;
    }
}
