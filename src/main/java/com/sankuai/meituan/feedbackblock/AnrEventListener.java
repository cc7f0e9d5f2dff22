/*
 * Receives ANR callbacks and tags the page view event that PageEventListener currently tracks with
 * "anr", overwriting any earlier tag. When no event is current, the ANR is ignored here.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.metrics.laggy.anr.AnrCallback;

import java.util.List;

import org.json.JSONObject;

public final class AnrEventListener implements AnrCallback {
    public final PageEventListener listener;

    public AnrEventListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnrEvent(long l, String s, List list, ANR_DETECT_TYPE anr_detect_type, JSONObject jsonObject) {
        PageViewEvent pageViewEvent = listener.currentPageViewEvent;
        if (pageViewEvent != null) {
            pageViewEvent.pageEventTag = "anr";
        }
    }
}
