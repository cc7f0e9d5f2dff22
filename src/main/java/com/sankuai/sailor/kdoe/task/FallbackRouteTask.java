/*
 * Does its work in two steps. action only logs, and the jump happens in delayAction once both hard
 * events have arrived. delayAction checks the flow state, posts a marketStartUrl traffic event,
 * picks the URL and starts the router. The router's complete listener dispatches the completion
 * event with the same parameter map and reports success or failure through the task.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

/**
 * Cold start with a link that no other task takes: once the home page is created and the core
 * params have arrived, the link's target page (or the link itself when it names none) is opened
 * through the router.
 */
public final class FallbackRouteTask extends KdoeDelayTask {

    public FallbackRouteTask(final KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEFallbackRouteTask";
    }

    @Override
    public final void action(final FragmentActivity activity) {
        // The jump waits for delayAction, which needs no activity because it routes with the
        // context from ContextUtils.
        KdoeLogger.logInfo("KDOEFallbackRouteTask: waiting for the home page");
    }

    @Override
    public final void delayAction() {
        // Each early exit calls reportFailure before returning, so the task still ends with an
        // outcome when no page is opened.
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEFallbackRouteTask: skip due to null state");
            reportFailure();
            return;
        }
        final Context context = ContextUtils.getContext();
        final Uri uri = getData().flowContext.getLinkInfo().uri;
        if (context == null || uri == null) {
            KdoeLogger.logInfo("KDOEFallbackRouteTask: skip due to null context or uri");
            reportFailure();
            return;
        }
        // The map is final because the router listener below reuses it, so the completion event
        // carries the same uri, entry_id and task fields as the start event.
        final HashMap<String, String> map = new HashMap<>();
        map.put("uri", uri.toString());
        map.put("from", "inner_url");
        map.put("kdoe_link", "1");
        map.put("task_type", "fallback_route");
        map.put("task_name", getTaskName());
        map.put("entry_id", getData().flowContext.getEntryId());
        TrafficMonitor.getInstance().postEvent("marketStartUrl", map);
        // The page the link names is preferred. When getTargetPageUrl yields an empty or null
        // string, the raw link string is routed instead, so a link without a target still opens.
        String targetUrl = UriUtils.getTargetPageUrl(uri);
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = uri.toString();
        }
        TunnelLogger.logFormattedTagged("KDOE", "[KDOE-Jump] FallbackRoute: WMUriRouter.startUri, target={0}", targetUrl);
        RouterHelper.RouterBuilder routerBuilder = RouterHelper.create();
        routerBuilder.setCompleteListener(new d() {
            @Override
            public void a(@NonNull i request) {
                // The completion event's value is 1.0 here and 0.0 in b. Only this success path
                // tracks the open event, and it does so before reportSuccess.
                TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1.0f, map);
                UriUtils.trackOpenEvent(context, uri);
                FallbackRouteTask.this.reportSuccess();
            }

            @Override
            public void b(@NonNull i request, int code) {
                // The router's failure code is not forwarded; only the 0.0 value and the shared
                // map are dispatched.
                TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 0.0f, map);
                FallbackRouteTask.this.reportFailure();
            }
        });
        routerBuilder.start(context, targetUrl);
    }

    @Override
    public final String[] getHardEvents() {
        // Both names must arrive before delayAction runs. Their order does not matter, because the
        // dependency gate keeps pending events in a set.
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getInterruptEvents() {
        // An empty array means no event ends this task's wait early.
        return new String[0];
    }
}
