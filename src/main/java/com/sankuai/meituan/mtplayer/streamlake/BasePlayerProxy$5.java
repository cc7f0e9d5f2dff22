/*
 * Handles KS player errors. It reports the raw error, sets boolean_stateFlag for the event
 * listener, turns off pre-decoding when pre_decode_v2 is on, and lets the reconnect manager try
 * first. The error is logged, stored in playerErrorMsg and dispatched only when reconnectIfNeeded
 * returns false and errorMsg is not null.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;

import java.util.HashMap;

public final class BasePlayerProxy$5 implements IKSMediaPlayer.OnErrorListener {
    /**
     * Proxy whose flags, reconnect manager and dispatch methods this listener uses.
     */
    public final BasePlayerProxy proxy;

    public BasePlayerProxy$5(BasePlayerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onError(int what, int extra, String errorMsg) {
        final int finalWhat = what;
        final int finalExtra = extra;
        final String finalErrorMsg = errorMsg;
        // Here the key error holds what, event holds extra, and reason holds the message text,
        // unlike the event listener, where event holds the event code.
        com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLogWithExtras(this.proxy.sessionId, "MTVOD_P_A_RECEIVE_EVENT", new HashMap<String, Object>() {
            {
                put("error", Integer.valueOf(finalWhat));
                put("event", Integer.valueOf(finalExtra));
                put("reason", finalErrorMsg);
            }
        });
        // Setting boolean_stateFlag lets the next first-frame event re-send buffer end.
        this.proxy.boolean_stateFlag = true;
        if (this.proxy.pre_decode_v2) {
            // boolean_preDecodeConfigured is set even when ksPlayer is null and the pre-decoder is not actually
            // turned off.
            this.proxy.boolean_preDecodeConfigured = true;
            IKSMediaPlayer ksPlayer = this.proxy.mKSMediaPlayer;
            if (ksPlayer != null) {
                ksPlayer.setEnablePreDecoder(false);
                ksPlayer.setPreDecodecParm("", "");
                this.proxy.logDebug("BasePlayerProxy", "disablePreCreate");
            }
        }
        // -5112 sets the static forceFfmpegCount to 1, which is shared by every proxy instance
        // rather than just this one.
        if (what == -5112) {
            BasePlayerProxy.forceFfmpegCount = 1;
        }
        // If a reconnect is started, both the log and the error dispatch are skipped; a null
        // errorMsg also skips them.
        if (!this.proxy.mc_reconnectManager.reconnectIfNeeded(what, extra, errorMsg)) {
            if (errorMsg != null) {
                this.proxy.logDebug("BasePlayerProxy",
                        android.support.v4.media.b.c(what, "setOnErrorListener onError what = ", " extra = ", extra,
                                "  errorMsg = ").append(errorMsg).toString());
                // Comma-joined text; for example, what -5112, extra 0 and message "x" give
                // "-5112,0,x".
                this.proxy.playerErrorMsg = what + "," + extra + "," + errorMsg;
                this.proxy.dispatchErrorEvent(what, extra,
                        androidx.camera.core.impl.g.d(what, "what_extra = ", "_", extra, errorMsg));
            }
        }
    }
}
