/*
 * Receives reconnect notifications for one BasePlayerProxy, passes them to its relay as play
 * events and, when a reconnect begins, asks the proxy to restart playback.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

public final class ReconnectCallback {
    public final BasePlayerProxy proxy;

    public ReconnectCallback(final BasePlayerProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * The relay gets id 2103, while the bundle's EVT_ID holds the caller's code n. The retry
     * report and restartPlayback run even without a handler.
     */
    public final void onReconnectBegin(final int n, final int n2, final String s) {
        logMessage("begin reconnect");
        if (proxy.eventHandler != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", n);
            bundle.putInt("EVT_ERROR_EXTRA", n2);
            bundle.putString("EVT_ERROR_MSG", s);
            bundle.putString("EVT_MSG", "播放器开始重连");
            proxy.eventHandler.onPlayEvent(proxy.streamLakeVodPlayer, 2103, bundle);
        }
        MTVodReportHandlerUtils.reportLog(proxy.sessionId, "MTVOD_P_A_REQUEST_RETRY");
        proxy.restartPlayback();
    }

    public final void onReconnectFailed() {
        logMessage("onReconnectFailed");
    }

    /**
     * 2014 is sent only when its feature flag is on and a handler exists.
     */
    public final void onReconnectSucceed() {
        logMessage("onReconnectSucceed");
        if (VodFeatureFlags.getInstance().isReconnectLoadingEndEnabled() && proxy.eventHandler != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", 2014);
            bundle.putString("EVT_MSG", "播放器重连成功");
            proxy.eventHandler.onPlayEvent(proxy.streamLakeVodPlayer, 2014, bundle);
        }
    }

    public final void logMessage(final String message) {
        proxy.logDebug("BasePlayerProxy", message);
    }
}
