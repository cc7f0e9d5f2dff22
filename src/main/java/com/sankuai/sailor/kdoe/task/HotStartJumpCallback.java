/*
 * Holds the outcome handling for a hot-start jump: the task, monitor payload, activity, target
 * URL, context and raw URI that HotStartJumpTask passes in. Its two methods mirror each other. a
 * dispatches marketStartUrlComplete with result 1, commits an MPT record for c_sailor_c_mzo3fzhj
 * with jump_url and result 1, tracks the open event and reports the task's success. b sends result
 * 0 to both, skips open tracking and reports the task's failure.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

public final class HotStartJumpCallback implements com.sankuai.waimai.router.core.d {

    public final HotStartJumpTask task;
    /**
     * This is the same map the task already posted as marketStartUrl, so the completion event
     * repeats those fields.
     */
    public final HashMap params;
    public final FragmentActivity activity;
    public final String targetUrl;
    public final Context context;
    public final Uri uri;

    public HotStartJumpCallback(HotStartJumpTask task,
                                HashMap params,
                                FragmentActivity activity,
                                String targetUrl,
                                Context context,
                                Uri uri) {
        this.task = task;
        this.params = params;
        this.activity = activity;
        this.targetUrl = targetUrl;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void a(@NonNull com.sankuai.waimai.router.core.i request) {
        KdoeLogger.logInfo("KDOEHotStartJumpTask: open app launch page success");
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1, params);
        // Each call builds and commits a fresh MPT record, and the result param is the only value
        // that differs between the two methods.
        JudasManualManager.MPTBuilder builder = JudasManualManager.createMPTBuilder(activity, "c_sailor_c_mzo3fzhj");
        builder.putCustomParam("jump_url", targetUrl);
        builder.putCustomParam("result", "1");
        builder.commit();
        UriUtils.trackOpenEvent(context,uri);
        task.reportSuccess();
    }

    @Override
    public final void b(@NonNull com.sankuai.waimai.router.core.i iRequest, int errorCode) {
        KdoeLogger.logInfo("KDOEHotStartJumpTask: open app launch page failure");
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 0, params);
        JudasManualManager.MPTBuilder builder = JudasManualManager.createMPTBuilder(activity, "c_sailor_c_mzo3fzhj");
        builder.putCustomParam("jump_url", targetUrl);
        builder.putCustomParam("result", "0");
        builder.commit();

        // Open-event tracking happens only in a, so trackOpenEvent counts only the successful
        // path.
        task.reportFailure();
    }
}
