/*
 * Runs a countdown for the banner plugin, ticking once a second. Each tick writes the remaining
 * time, formatted by the plugin, into the plugin's timer text view. When time runs out, the plugin
 * is hidden.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * 倒计时定时器：每秒更新一次文本，结束时隐藏 banner
 */
public final class BannerCountdownTimer extends CountDownTimer {

    public final CountdownBannerPlugin plugin;

    public BannerCountdownTimer(CountdownBannerPlugin plugin, long totalMillis) {
        /* 每秒回调一次 */
        super(totalMillis, 1000L);
        this.plugin = plugin;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView tv = plugin.timerTextView;
        // The timer text view may still be null, and then a tick passes without any update.
        if (tv != null) {
            tv.setText(plugin.formatCountdown(millisUntilFinished));
        }
    }

    @Override
    public final void onFinish() {
        /* 倒计时到达 0：隐藏 banner */
        plugin.hide();
        TunnelLogger.logRawTagged("CountdownBannerPlugin", "countdown finished, hide banner");
    }
}
