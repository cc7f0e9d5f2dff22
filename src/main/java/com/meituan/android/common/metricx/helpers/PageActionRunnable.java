/*
 * Runs one of three deferred actions chosen by kind. Kind 0 passes an Activity to
 * UserActionsProvider.handleActivityEvent. Kind 1 applies an AddWebPointParam to a RaptorLinker2:
 * it switches the context id, merges the global tags into the matching contextMap entry, and
 * attaches tags to each web point. Any other kind opens the "url" from a JSON argument as a VIEW
 * intent restricted to the current app's package. Only kind 1 catches its exceptions, which it
 * reports via HttpDnsUtils2.reportLinkerError.
 */
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonObject;
import com.meituan.android.httpdns.HttpDnsUtils2;
import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.ContextInfo;
import com.meituan.android.raptor.linker.RaptorLinker2;
import com.meituan.android.raptor.linker.WebPointInfo;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenPageBridgeCommand;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

import java.util.HashMap;
import java.util.List;

public final class PageActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PageActionRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        Object arg = this.arg;
        Object target = this.target;
        // kind selects which deferred action this runnable carries out
        switch (kind) {
            case 0:
                UserActionsProvider.handleActivityEvent((UserActionsProvider) target, (Activity) arg);
                return;
            case 1:
                AddWebPointParam addWebPointParam = (AddWebPointParam) arg;
                RaptorLinker2 raptorLinker2 = (RaptorLinker2) target;
                try {
                    // The trace id is the contextMap key for both the tag merge and every
                    // attachTags call.
                    String contextId = addWebPointParam.getTraceId();
                    List<WebPointInfo> webPointInfos = addWebPointParam.getSpeed();
                    HashMap globalTags = addWebPointParam.getGlobalTags();
                    // This runs before the lookup below; a null globalTags throws here, and the
                    // catch reports it.
                    raptorLinker2.switchContextId(contextId, (String) globalTags.get("contextId"));
                    // Global tags reach only a context already stored under the trace id;
                    // otherwise they are dropped.
                    if (!globalTags.isEmpty()) {
                        ContextInfo contextInfo = raptorLinker2.contextMap.get(contextId);
                        if (contextInfo != null) {
                            // The context receives a new map copied from the global tags, not the
                            // param's own map.
                            contextInfo.putParams(new HashMap<String, Object>(globalTags));
                        }
                    }
                    if (webPointInfos != null) {
                        for (WebPointInfo webPoint : webPointInfos) {
                            // Null entries are skipped, and every other point is tagged against
                            // the same trace id.
                            if (webPoint != null) {
                                raptorLinker2.attachTags(contextId, webPoint);
                            }
                        }
                    }
                } catch (Exception ex) {
                    HttpDnsUtils2.reportLinkerError("send_web_points_err", ex.getMessage());
                }
                return;
            default:
                int flag = OpenPageBridgeCommand.DEFAULT_FLAG;
                NeoFrameworkContext neoFrameworkContext = (NeoFrameworkContext) target;
                // Without a framework context, the Activity comes from MiscHelper's activity
                // service; if there is still no Activity, nothing is opened.
                Activity activity = neoFrameworkContext != null ? neoFrameworkContext.getActivity() : MiscHelper.getActivityService().getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    // The argument must be a JSON object with a string "url"; if it is missing,
                    // get returns null and this branch has no catch.
                    intent.setData(Uri.parse(((JsonObject) arg).get("url").getAsString()));
                    intent.setAction("android.intent.action.VIEW");
                    // Setting the package limits the VIEW intent to the current app's own
                    // components.
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
