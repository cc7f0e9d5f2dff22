package com.dianping.base.push.pushservice;

import com.android.meituan.multiprocess.Logger;
import com.sankuai.kmp.im.ImBridge;
import com.sankuai.kmp.im.ImProvider;

/**
 * Log of the push service, under the push tags; init, called from SdkInitKt's module set-up,
 * injects the IM bridge into the kmp SDK's IM provider.
 */
public final class PushLogger {
    static final String DEFAULT_TAG = "push";

    private PushLogger() {
    }

    /** Injects the KMP IM bridge. */
    public static void init() {
        ImProvider.INSTANCE.setAdapter(ImBridge.INSTANCE);
    }

    public static void debug(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void error(String message) {
        Logger.error(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        Logger.error(tag, message);
    }

    public static void log(String message) {
        Logger.log(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void logError(Throwable throwable) {
        Logger.error(DEFAULT_TAG, throwable);
    }

    public static void logError(String tag, String message) {
        Logger.error(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }
}
