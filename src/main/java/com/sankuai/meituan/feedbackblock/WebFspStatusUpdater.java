/*
 * Keeps the latest web FSP status per activity and page path, and copies its render info into the
 * current page view event when the status falls inside that event's window. The shared map is
 * weakly keyed by activity, so an activity's entries disappear with the activity. Within one
 * activity, the last status for a page path wins.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 记录页面的WebFSP状态，并在5s窗口内更新当前页面的渲染信息
 */
public final class WebFspStatusUpdater implements Runnable {
    public final PageEventListener listener;
    public final Activity activity;
    public final WebFSPStatusParams webFspStatus;

    public WebFspStatusUpdater(PageEventListener listener, Activity activity, WebFSPStatusParams webFspStatus) {
        this.listener = listener;
        this.activity = activity;
        this.webFspStatus = webFspStatus;
    }

    @Override
    public final void run() {
        PageEventListener o = listener;
        WeakHashMap<Activity, Map<String, WebFSPStatusParams>> webFspStatusByActivity = PageEventListener.webFspStatusByActivity;
        Activity activity = this.activity;
        // Creates the per-activity map on the first status, so the put at the end always has a
        // target.
        Map<String, WebFSPStatusParams> statusMap = webFspStatusByActivity.get(activity);
        if (statusMap == null) {
            statusMap = new HashMap<>();
            webFspStatusByActivity.put(activity, statusMap);
        }

        PageViewEvent event = o.currentPageViewEvent;
        if (event != null) {
            WebFSPStatusParams statusParams = this.webFspStatus;
            WebFSPStatusParams.WebFSPStatus status = statusParams.webFSPStatus;
            FFPStartEvent ffpEvent = event.ffpStartEvent;
            // Applies only when the event has an FFP start, its window end tsOn5sForWeb is set,
            // and the status page path equals the FFP page name.
            if (ffpEvent != null && event.tsOn5sForWeb > 0 && TextUtils.equals(statusParams.pagePath, ffpEvent.pageName)) {
                long renderTime = status.renderTimeStamp;
                // 只有在5s内才获取数据
                if (renderTime > ffpEvent.startTime && renderTime <= o.currentPageViewEvent.tsOn5sForWeb) {
                    Pair info = PageEventListener.buildRenderInfo(statusParams);
                    PageViewEvent pageViewEvent = o.currentPageViewEvent;
                    // tsOn5s takes the render timestamp from the status rather than the current
                    // time.
                    pageViewEvent.tsOn5s = status.renderTimeStamp;
                    pageViewEvent.renderRateOn5s = (Float) info.first;
                    o.currentPageViewEvent.gridCoverageOn5s = (int[]) info.second;
                    XLog.d("FeedbackBlock", "updateWebFSPStatusOn5s ", status);
                }
            }
        }
        // Stored whether or not the event was updated above, so a later page view of the same
        // activity can still find this status.
        statusMap.put(this.webFspStatus.pagePath, this.webFspStatus);
    }
}
