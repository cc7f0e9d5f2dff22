/*
 * Fills render rate and grid coverage into the current page view event at a later check, but only
 * while that event still belongs to the FFP start this task was created for. It stops when the
 * page has changed, when page-exit notification is on and the page has already ended, or when no
 * render info is available. Otherwise it stamps tsOn5s with the current time.
 */
package com.sankuai.meituan.feedbackblock;

import android.util.Pair;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

public final class RenderRateTask implements Runnable {
    public final PageEventListener.PageEventListenerCallback listenerCallback;
    public final FFPStartEvent ffpStartEvent;

    public RenderRateTask(PageEventListener.PageEventListenerCallback listenerCallback, FFPStartEvent ffpStartEvent) {
        this.listenerCallback = listenerCallback;
        this.ffpStartEvent = ffpStartEvent;
    }

    @Override
    public final void run() {
        PageEventListener.PageEventListenerCallback callback = listenerCallback;
        PageEventListener outer = callback.outer;
        PageViewEvent event = outer.currentPageViewEvent;

        // This is an identity check on the start event, so a task left from an earlier page never
        // writes into a newer one.
        if (event == null || event.ffpStartEvent != ffpStartEvent) {
            return;
        }

        // Only with the flag on is an ended page excluded; with it off, an ended page still
        // receives the values.
        if (FeedbackBlockManager.expFlags.notifyPageExit && event.pageEndTs != 0L) {
            XLog.d("FeedbackBlock", "getRenderRateOn5s page exit already, event:" + outer.currentPageViewEvent);
            return;
        }
        Pair info = PageEventListener.getRenderInfo(ffpStartEvent);
        if (info == null) {
            XLog.e("FeedbackBlock", "getRenderRateOn5s null");
            return;
        }

        PageViewEvent pageViewEvent = outer.currentPageViewEvent;
        // Unlike WebFspStatusUpdater, the timestamp is the time this task runs, not a render time.
        pageViewEvent.tsOn5s = System.currentTimeMillis();
        outer.currentPageViewEvent.renderRateOn5s = (Float) info.first;
        outer.currentPageViewEvent.gridCoverageOn5s = (int[]) info.second;
        XLog.d("FeedbackBlock", "RenderInfoOn5s ", info);
    }
}
