/*
 * Runs one deferred task chosen by kind. Kind 0 reports a start event, and any other kind flushes
 * the page view event held by a page event listener.
 */
package com.meituan.android.common.weaver.impl.listener;

import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.feedbackblock.PageEventListener;
import com.sankuai.meituan.feedbackblock.PageViewEvent;

//根据kind执行对应的延后任务
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LReport.reportStartEvent((FFPStartEvent) this.target);
                return;
            // Every kind other than 0 reaches this branch, so target must be a
            // PageEventListenerCallback or the cast throws ClassCastException.
            default:
                PageEventListener.PageEventListenerCallback pageEventListenerCallback = (PageEventListener.PageEventListenerCallback) this.target;
                PageEventListener pageEventListener = pageEventListenerCallback.outer;
                PageViewEvent pageViewEvent = pageEventListener.currentPageViewEvent;
                if (pageViewEvent != null) {
                    pageEventListener.matchFfpReportData(pageViewEvent);
                    // A null inBackground counts as not in background, so the current event is
                    // passed on only when the flag is explicitly true.
                    if (pageEventListener.inBackground != null && pageEventListener.inBackground.booleanValue()) {
                        pageEventListener.handleLastPageEvent(pageEventListener.currentPageViewEvent);
                    }
                }
                // Runs whether or not a current page view event existed, and always after the
                // in-background hand-off above.
                pageEventListener.handleLastPageEvent(null);
                return;
        }
    }
}
