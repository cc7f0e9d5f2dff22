/*
 * Copies each new Boolean into DynamicLayoutConfig.enablePreloadSkipInit, logs Rx errors under a
 * fixed tag, and offers a static helper that writes error logs through LiteavLog.
 */
package com.meituan.android.dynamiclayout.config;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.tencent.liteav.base.util.LiteavLog;

import rx.functions.Action1;

public final class LogConfigListener implements ValueChangeCallback<Boolean>, Action1<Throwable> {

    /**
     * Logs the message followed by the throwable as an error under the given tag.
     */
    public static void logError(String message, String tag, Throwable throwable) {
        // The throwable text is appended with no separator, so "fail" and an IOException with
        // message x give "failjava.io.IOException: x", and a null throwable appends "null".
        LiteavLog.e(tag, message.concat(String.valueOf(throwable)));
    }

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enablePreloadSkipInit = newValue;
    }

    /**
     * Used as an onError action that reports "waitMpRenderComplete error" and does not rethrow the
     * throwable.
     */
    @Override
    public void call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("Flash_K3HomeFragment", "waitMpRenderComplete error", throwable);
    }
}
