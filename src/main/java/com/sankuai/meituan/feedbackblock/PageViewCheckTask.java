/*
 * Decides what happens to a scheduled page view event. Events of pages moved to the background are
 * dropped, and ready events with a positive load duration are reported. All others go to
 * handleLastPageEvent.
 */
package com.sankuai.meituan.feedbackblock;

import android.text.TextUtils;

public final class PageViewCheckTask implements Runnable {
    public final PageEventListener listener;
    public final PageViewEvent pageViewEvent;

    public PageViewCheckTask(PageEventListener listener, PageViewEvent pageViewEvent) {
        this.listener = listener;
        this.pageViewEvent = pageViewEvent;
    }

    @Override
    public final void run() {
        PageEventListener dispatcher = listener;
        PageViewEvent event = pageViewEvent;
        // 移入后台的页面不处理
        if (TextUtils.equals(event.pageOutTag, "background")) {
            return;
        }
        // A load duration of 0 counts as not loaded even when the data is ready.
        if (event.checkDataReadiness() && event.loadDuration > 0) {
            dispatcher.reportPageEvent(event);
        } else {
            dispatcher.handleLastPageEvent(event);
        }
    }
}
