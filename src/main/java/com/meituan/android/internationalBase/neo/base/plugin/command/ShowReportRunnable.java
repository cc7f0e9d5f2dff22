package com.meituan.android.internationalBase.neo.base.plugin.command;

import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

/**
 * The page's show report kept while the page finished in the background; the container observer
 * runs it once the page comes to the foreground.
 */
public final class ShowReportRunnable implements Runnable {
    public final StatisticWebPageObserver observer;
    public final ActivityContext activityContext;
    public final int statusCode;
    public final String desc;

    public ShowReportRunnable(StatisticWebPageObserver observer, ActivityContext activityContext, int statusCode, String desc) {
        this.observer = observer;
        this.activityContext = activityContext;
        this.statusCode = statusCode;
        this.desc = desc;
    }

    @Override
    public final void run() {
        StatisticWebPageObserver.reportPageEvent(activityContext, "b_pay_neo_show_sc", "neo_show", statusCode, desc);
    }
}
