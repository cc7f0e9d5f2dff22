package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

public final class UnknownColdTask extends KdoeDelayTask {

    public UnknownColdTask(final KDoeTaskState data) {
        super(data);
    }

    /**
     * Commits a manual tracking event with the jump URL, the result ("1" for success, "0" for
     * failure) and task type unknown_cold.
     */
    public static void reportResult(UnknownColdTask task, String jumpUrl, String result) {
        JudasManualManager.MPTBuilder builder = JudasManualManager.createMPTBuilder(CurrentActivityTracker.instance.getCurrentActivity(), "c_sailor_c_mzo3fzhj");
        builder.putCustomParam("jump_url", jumpUrl);
        builder.putCustomParam("result", result);
        builder.putCustomParam("task_type", "unknown_cold");
        builder.commit();
    }

    @Override
    public final String getTaskName() {
        return "KDOEUnknownColdTask";
    }

    @Override
    public final void action(final FragmentActivity activity) {
        com.facebook.react.common.network.a_2.f(activity);
    }

    /**
     * Opens the link's target page through the router once both hard events have fired. Early
     * exits report failure at once; otherwise the outcome is reported only from the router
     * callbacks below.
     */
    @Override
    public final void delayAction() {
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEUnknownColdTask: skip due to null state");
            reportFailure();
            return;
        }
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEUnknownColdTask: skip due to null activity and null context");
            reportFailure();
            return;
        }
        Uri uri = getData().flowContext.getLinkInfo().uri;
        if (uri == null) {
            KdoeLogger.logInfo("KDOEUnknownColdTask: skip due to null rawUrl");
            reportFailure();
            return;
        }
        // map is posted now as marketStartUrl and reused for marketStartUrlComplete (1.0 on
        // success, 0.0 on failure), so both events carry the same tags.
        final HashMap<String, String> map = new HashMap<>();
        map.put("uri", uri.toString());
        map.put("from", "inner_url");
        map.put("kdoe_link", "1");
        map.put("task_type", "unknown_cold");
        map.put("task_name", "KDOEUnknownColdTask");
        map.put("entry_id", getData().flowContext.getEntryId());
        // The start event is sent before the target URL is checked, so an empty target still shows
        // up as a start with no completion event.
        TrafficMonitor.getInstance().postEvent("marketStartUrl", map);
        String targetUrl = UriUtils.getTargetPageUrl(uri);
        if (TextUtils.isEmpty(targetUrl)) {
            KdoeLogger.logInfo("KDOEUnknownColdTask: skip due to null targetUrl");
            reportFailure();
            return;
        }
        KdoeLogger.logInfo("KDOEUnknownColdTask: targetUrl : [" + targetUrl + "]");
        TunnelLogger.logFormattedTagged("KDOE", "[KDOE-Jump] UnknownCold: WMUriRouter.startUri, target={0}", targetUrl);
        RouterHelper.RouterBuilder routerBuilder = RouterHelper.create();
        routerBuilder.setCompleteListener(new d() {
            @Override
            public void a(@NonNull i request) {
                KdoeLogger.logInfo("KDOEUnknownColdTask: open app launch page success");
                TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1.0f, map);
                UnknownColdTask.this.reportResult(UnknownColdTask.this, targetUrl, "1");
                UriUtils.trackOpenEvent(context, uri);
                UnknownColdTask.this.reportSuccess();
            }

            @Override
            public void b(@NonNull i request, int code) {
                KdoeLogger.logInfo("KDOEUnknownColdTask: open app launch page failure");
                TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 0.0f, map);
                UnknownColdTask.this.reportResult(UnknownColdTask.this, targetUrl, "0");
                UnknownColdTask.this.reportFailure();
            }
        });
        routerBuilder.start(context, targetUrl);
    }

    @Override
    public final String[] getHardEvents() {
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }
}
