/*
 * Reports one finished page view event, then deletes the stored current page view event if it
 * describes the same page.
 */
package com.sankuai.meituan.feedbackblock;

import android.text.TextUtils;

import com.meituan.android.cipstorage.b1;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.metricx.utils.XLog;

/**
 * 上报页面事件，并删除对应的本地记录
 */
public final class PageViewReporter implements Runnable {
    public final PageEventListener listener;
    public final PageViewEvent pageViewEvent;

    public PageViewReporter(PageEventListener listener, PageViewEvent pageViewEvent) {
        this.listener = listener;
        this.pageViewEvent = pageViewEvent;
    }

    @Override
    public final void run() {
        PageEventListener listener = this.listener;
        // 标记为已上报
        PageViewEvent event = pageViewEvent;
        // Marked before sending, so the event counts as reported even when the check below skips
        // it.
        event.reported = true;

        // With the negative experiment on, events of the one activity class named here are not
        // sent from this task; FeedbackBlockManager reports homepage timing under the same flag.
        if (!FeedbackBlockManager.expFlags.negativeExp
                || !"com.meituan.android.pt.homepage.activity.MainActivity".equals(event.activityClass)) {
            listener.environment.reportPageView(event);
        }

        // 上报后本地记录也一起删除
        b1<PageViewEvent> serializer = PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER;
        d0 cipStorage = listener.cipStorage;
        PageViewEvent localEvent = (PageViewEvent) cipStorage.w("current_page_view_event", serializer, null);
        if (localEvent != null) {
            // The match uses activity class, page URL and start timestamp, so a stored record that
            // belongs to a newer page is kept.
            if (TextUtils.equals(event.activityClass, localEvent.activityClass) &&
                    TextUtils.equals(event.pageUrl, localEvent.pageUrl) &&
                    event.pageStartTs == localEvent.pageStartTs) {
                XLog.d("FeedbackBlock", "remove current_page_view_event", localEvent);
                cipStorage.K("current_page_view_event");
            }
        }
    }
}
