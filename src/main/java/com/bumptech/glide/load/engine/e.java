package com.bumptech.glide.load.engine;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.player.report.MTVodReportEventManager;
import com.sankuai.meituan.player.report.api.PlayerReportListener;

/**
 * The app's player report hook that the minified build put under this Glide name: the listener
 * that the players report to (c), set up once by q; and the web view's exception report (g), which
 * no file shows a receiver for, so the exception is logged.
 */
public class e {
    private static volatile PlayerReportListener reportListener;

    public static PlayerReportListener c() {
        return reportListener;
    }

    /** Sets up the player report listener unless one is set already. */
    public static synchronized void q(Context context) {
        if (reportListener == null) {
            reportListener = new MTVodReportEventManager();
        }
    }

    public static void g(Throwable throwable) {
        TunnelLogger.logFormattedThrowable("MTWebView", "crash report", throwable);
    }
}
