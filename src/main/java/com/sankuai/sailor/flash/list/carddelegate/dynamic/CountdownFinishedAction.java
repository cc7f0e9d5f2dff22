/*
 * Runs when the preheat countdown started by PreheatCardDelegate ends. It logs and reports the
 * event, then posts RefreshEvent(3, 1) on the owner's host event stream.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.event.RefreshEvent;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

import rx.functions.Action0;

/**
 * 倒计时完成 -> 触发 preheat 刷新
 */
public final class CountdownFinishedAction implements Action0 {
    public final PreheatCardDelegate owner;

    public CountdownFinishedAction(PreheatCardDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void call() {
        PreheatCardDelegate owner = this.owner;
        TunnelLogger.logRawTagged("Flash_PreheatCardDelegate", "onCountDownFinished");
        HomePageMonitor.reportCountDownSecondsRefresh();

        K3HomeDependencies host = owner.host;
        // The owner's host is set only in PreheatCardDelegate.renderComponent. While it is null
        // the refresh is dropped, but the log and the report still happen.
        if (host != null) {
            RefreshEvent event = new RefreshEvent(3, 1);
            host.nonStickyEvents.postValue(event);
        }
    }
}
