package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

/**
 * Router completion callback, logged as KDOEUnknownHotTask, that reports on a SchemeTask. It holds
 * the task, the tags for the completion event, and the target and source URIs.
 */
public final class UnknownHotTaskCallback implements d {
    public final SchemeTask schemeTask;
    public final HashMap reportMap;
    public final FragmentActivity activity;
    public final String targetUrl;
    public final Context context;
    public final Uri uri;

    public UnknownHotTaskCallback(SchemeTask schemeTask, HashMap reportMap, FragmentActivity activity, String targetUrl, Context context, Uri uri) {
        this.schemeTask = schemeTask;
        this.reportMap = reportMap;
        this.activity = activity;
        this.targetUrl = targetUrl;
        this.context = context;
        this.uri = uri;
    }

    /**
     * Success: completion metric 1.0, result "1", open-event tracking for the source uri, then
     * schemeTask success.
     */
    @Override
    public void a(@NonNull i request) {
        KdoeLogger.logInfo("KDOEUnknownHotTask: open app launch page success");
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1.0f, this.reportMap);
        SchemeTask.reportResult(this.schemeTask, this.activity, this.targetUrl, "1");
        UriUtils.trackOpenEvent(this.context, this.uri);
        this.schemeTask.reportSuccess();
    }

    /**
     * Failure: completion metric 0.0 and result "0". There is no open-event tracking, and the code
     * argument is not reported.
     */
    @Override
    public void b(@NonNull i request, int code) {
        KdoeLogger.logInfo("KDOEUnknownHotTask: open app launch page failure");
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 0.0f, this.reportMap);
        SchemeTask.reportResult(this.schemeTask, this.activity, this.targetUrl, "0");
        this.schemeTask.reportFailure();
    }
}
