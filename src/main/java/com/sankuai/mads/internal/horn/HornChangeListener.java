/*
 * Receives Horn configuration pushes, logs each one when logging is enabled, and replaces the
 * shared HornConfig.config with the parsed result.
 */
package com.sankuai.mads.internal.horn;

import androidx.browser.trusted.h;

import com.meituan.android.common.horn.HornCallback;
import com.sankuai.mads.internal.InternalMads;
import com.sankuai.mads.internal.utils.MadsLogger;

public final class HornChangeListener implements HornCallback {

    public static final HornChangeListener INSTANCE = new HornChangeListener();
    
    @Override
    public final void onChanged(boolean enabled, String result) {
        // When the push is disabled the previous config is kept unchanged and only a log line is
        // written.
        if (!enabled) {
            if (InternalMads.isLogEnabled()) {
                MadsLogger.LogSink logger = MadsLogger.INSTANCE.getSink();
                if (logger != null) {
                    ((MadsLogger.ExecutorLogSink) logger).writeLog("horn disable");
                }
            }
            return;
        }
        if (InternalMads.isLogEnabled()) {
            MadsLogger.LogSink logger = MadsLogger.INSTANCE.getSink();
            if (logger != null) {
                ((MadsLogger.ExecutorLogSink) logger).writeLog(h.c("horn result ", result));
            }
        }
        try {
            HornConfig.RemoteConfig2 config = HornConfig.gson.fromJson(result,HornConfig.RemoteConfig2.class);
            // A null parse result is replaced by a default config, while a parse exception leaves
            // the previous config in place.
            HornConfig.config = config != null ? config : new HornConfig.RemoteConfig2(0);
        } catch (Exception e) {
            //ignore
        }
    }
}
