/*
 * Opens a hot-start link from the given activity. execute checks the flow's link, posts a
 * marketStartUrl traffic event and routes to the link's target page. The routing outcome goes to
 * UnknownHotTaskCallback, which receives the task, the event map, the activity, the target, the
 * context and the uri. reportResult sends a manual statistics event with the jump URL and a result
 * string.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.foundation.router.RouterHelper;

import java.util.HashMap;

/**
 * Hot start with an app link: its target page is opened at once; UnknownHotTaskCallback reports
 * the outcome.
 */
public final class SchemeTask extends ImmediateTask {

    public SchemeTask(KDoeTaskState data) {
        super(data);
    }

    /**
     * task is not read here. The event is built against activity and always tags task_type as
     * unknown_hot.
     */
    public static void reportResult(SchemeTask task, FragmentActivity activity, String jumpUrl, String result) {
        JudasManualManager.MPTBuilder builder = JudasManualManager.createMPTBuilder(activity, "c_sailor_c_mzo3fzhj");
        builder.putCustomParam("jump_url", jumpUrl);
        builder.putCustomParam("result", result);
        builder.putCustomParam("task_type", "unknown_hot");
        builder.commit();
    }

    @Override
    public final String getTaskName() {
        return "KDOEUnknownHotTask";
    }

    @Override
    public final void execute(FragmentActivity activity) {
        // Each early exit calls reportFailure before returning, so the flow learns that this task
        // did not open a page.
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEUnknownHotTask: skip due to null state");
            reportFailure();
            return;
        }
        Uri uri = getData().flowContext.getLinkInfo().uri;
        if (uri == null) {
            KdoeLogger.logInfo("KDOEUnknownHotTask: skip due to null rawUrl");
            reportFailure();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uri", uri.toString());
        map.put("from", "inner_url");
        map.put("kdoe_link", "1");
        map.put("task_type", "unknown_hot");
        map.put("task_name", getTaskName());
        map.put("entry_id", getData().flowContext.getEntryId());
        TrafficMonitor.getInstance().postEvent("marketStartUrl", map);
        // Unlike the fallback route, a link without a target page fails here instead of routing
        // the raw link. The start event has already been posted by then, and this path sends no
        // completion event.
        String targetUrl = UriUtils.getTargetPageUrl(uri);
        if (TextUtils.isEmpty(targetUrl)) {
            KdoeLogger.logInfo("KDOEUnknownHotTask: skip due to null targetUrl");
            reportFailure();
            return;
        }
        Context context = ContextUtils.getContext();
        RouterHelper.RouterBuilder routerBuilder = RouterHelper.create();
        routerBuilder.setCompleteListener(new UnknownHotTaskCallback(this, map, activity, targetUrl, context, uri));
        // Routing starts from the activity, while the context from ContextUtils goes only to the
        // callback.
        routerBuilder.start(activity, targetUrl);
    }
}
