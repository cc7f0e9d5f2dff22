/*
 * Starts Adjust attribution during startup. It posts a launch event to TrafficMonitor and
 * initializes Adjust in production mode. Only in the main process does it also start a one-second
 * timer whose ticks go to an AttributionCallback.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.meituan.shadowsong.mss.AttributionCallback;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.market.marketing.AdjustUtil;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class AdjustTask extends SailorAuroraUITask {

    /**
     * Handle to the one-second interval so it can later be unsubscribed; it stays null when the
     * task runs outside the main process.
     */
    public rx.Subscription subscription;

    public AdjustTask() {
        super("AdjustTask");
    }

    @Override
    public final void onExecute(Application application) {
        // The launch event is posted before Adjust is initialized.
        TrafficMonitor.getInstance().postEvent("AdjustLaunch");
        AdjustUtil.initAdjustProduction(application);
        if (ProcessUtils.isMainProcess(application)) {
            // Ticks every second until unsubscribed. The callback gets this task and the
            // Application, and errors go to the ProxyUtils handler.
            subscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(rx.android.schedulers.a_2.a()).subscribe(new AttributionCallback(this,application), new ProxyUtils(0));
        }
    }
}
