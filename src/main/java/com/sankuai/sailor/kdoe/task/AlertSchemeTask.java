/*
 * Resolves the link's target page and defers the jump by posting an AlertSchemeRunnable to the
 * activity's decor view. Success is reported as soon as the jump is queued. The activity passed in
 * is left running.
 */
package com.sankuai.sailor.kdoe.task;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mrn.config.MRNUtils;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

/** Alert页面跳转任务 */
public final class AlertSchemeTask extends ImmediateTask {
    public AlertSchemeTask(KDoeTaskState kDoeTaskState) {
        super(kDoeTaskState);
    }

    @Override
    public final String getTaskName() {
        return "KDOEAlertSchemeTask";
    }

    @Override
    public final void execute(FragmentActivity fragmentActivity) {
        FlowContext flowContext;
        Uri linkInfo;
        KdoeLogger.logInfo("KDOEAlertSchemeTask: execute called");
        // Assumes getData().flowContext is non-null whenever getData() is. Only link info and its
        // URI are checked, and each missing piece reports failure.
        if (getData() != null) {
            flowContext = getData().flowContext;
            if (getData().flowContext.getLinkInfo() != null) {
                linkInfo = getData().flowContext.getLinkInfo().uri;
                if (linkInfo == null) {
                    KdoeLogger.logInfo("KDOEAlertSchemeTask: skip due to null rawUrl");
                    reportFailure();
                    return;
                }
                // The URL starts as UriUtils.getTargetPageUrl. When isTrafficHavenJumpAddParams is
                // on, it is replaced outright by UrlTransfer's conversion of the same URI. If the
                // result is null or empty, the raw URI string is used instead.
                String targetPageUrl = UriUtils.getTargetPageUrl(linkInfo);
                if (MRNUtils.isTrafficHavenJumpAddParams()) {
                    targetPageUrl =
                            com.sankuai.sailor.traffic.url.UrlTransfer.getInstance()
                                    .convertUri(linkInfo);
                }
                if (targetPageUrl == null || targetPageUrl.isEmpty()) {
                    targetPageUrl = linkInfo.toString();
                }
                // The decor view is needed only to post the jump. With no window or decor view,
                // the task reports failure and nothing is opened.
                View decorView =
                        fragmentActivity.getWindow() != null
                                ? fragmentActivity.getWindow().getDecorView()
                                : null;
                if (decorView == null) {
                    KdoeLogger.logInfo("KDOEAlertSchemeTask: skip due to null decorView");
                    reportFailure();
                    return;
                }
                Bundle extras = getData().flowContext.getExtras();
                KdoeLogger.logInfo(
                        "KDOEAlertSchemeTask: posting to decorView, target=" + targetPageUrl);
                CHomepageMeter.recordStep("intent_bridge_handleIntent_alertScheme");
                // reportSuccess follows the post, not the jump, so success means the jump was
                // queued. A later router failure is only logged inside AlertSchemeRunnable.
                decorView.post(new AlertSchemeRunnable(extras, fragmentActivity, targetPageUrl));
                reportSuccess();
                KdoeLogger.logInfo(
                        "KDOEAlertSchemeTask: jump executed (Activity not finished for alertScheme)");
                return;
            }
        }
        KdoeLogger.logInfo("KDOEAlertSchemeTask: skip due to null state");
        reportFailure();
    }
}
