/*
 * Fallback jump that RoutingManager queues when no processor matched. It opens the link's target
 * page, or the raw link if no target page is found, through RouterHelper.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.waimai.foundation.router.RouterHelper;

/** 默认任务：兜底直接跳转链接的目标页 */
public final class DefaultTask extends ImmediateTask {

    public DefaultTask(KDoeTaskState kDoeTaskState) {
        super(kDoeTaskState);
    }

    @Override
    public final String getTaskName() {
        return "KDOEDefaultTask";
    }

    @Override
    public final void execute(FragmentActivity fragmentActivity) {
        FlowContext flowContext;
        Uri linkInfo;
        // The context comes from ContextUtils and the activity passed to execute is not used. A
        // null context therefore fails the task even when a valid activity was passed.
        Context currentActivity = ContextUtils.getContext();
        if (currentActivity == null) {
            KdoeLogger.logInfo("KDOEDefaultTask: skip due to null activity and null context");
            reportFailure();
        } else {
            if (getData() != null) {
                flowContext = getData().flowContext;
                if (getData().flowContext.getLinkInfo() != null) {
                    linkInfo = getData().flowContext.getLinkInfo().uri;
                    if (linkInfo == null) {
                        KdoeLogger.logInfo("KDOEDefaultTask: skip due to null rawUrl");
                        reportFailure();
                        return;
                    }
                    // Example: if UriUtils yields no target page for the link, the whole link
                    // string is opened instead. The task fails only if that string is also empty.
                    String targetPageUrl = UriUtils.getTargetPageUrl(linkInfo);
                    if (android.text.TextUtils.isEmpty(targetPageUrl)) {
                        targetPageUrl = linkInfo.toString();
                    }
                    if (!android.text.TextUtils.isEmpty(targetPageUrl)) {
                        TunnelLogger.logFormattedTagged(
                                "KDOE",
                                "[KDOE-Jump] NewLink default: WMUriRouter.startUri, target={0}",
                                targetPageUrl);
                        // No try block wraps startUri, so an exception thrown there leaves execute
                        // before any report is made.
                        RouterHelper.startUri(currentActivity, targetPageUrl);
                        reportSuccess();
                        return;
                    }
                    KdoeLogger.logInfo("KDOEDefaultTask: skip due to empty url");
                    reportFailure();
                    return;
                }
            }
            KdoeLogger.logInfo("KDOEDefaultTask: skip due to null state");
            reportFailure();
        }
    }
}
