package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.action.TaskActionLauncher;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

/**
 * Two phases: action posts a marketUriHandle event and starts the splash activity. delayAction
 * later launches the link through TaskActionLauncher once both hard events have fired.
 */
public final class UnifiedHavenJumpTask extends KdoeDelayTask {

    public UnifiedHavenJumpTask(final KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEUnifiedHavenJumpTask";
    }

    @Override
    public final void action(final FragmentActivity activity) {
        KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: action called, starting SplashActivity");
        // Early exits here report neither success nor failure; the outcome is reported only from
        // delayAction.
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: skip due to null state");
            return;
        }
        Uri uri = getData().flowContext.getLinkInfo().uri;
        if (uri == null) {
            KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: skip due to null uri");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uri", uri.toString());
        params.put("uri_valid", "1");
        params.put("kdoe_link", "1");
        params.put("unified_task", "1");
        params.put("entry_id", getData().flowContext.getEntryId());
        // UTM params are merged last, so a UTM key equal to one of the fixed keys would overwrite
        // it.
        params.putAll(TrafficHavenUriUtils.parseUtmParams(uri));
        TrafficMonitor.getInstance().postEvent("marketUriHandle", params);
        Intent intent = new Intent();
        // The target is set by a class name string, so renaming SplashActivity is not caught at
        // compile time.
        intent.setClassName(activity, "com.sankuai.sailor.shell.SplashActivity");
        activity.startActivity(intent);
    }

    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: delayAction called");
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: skip due to null state in delayAction");
            reportFailure();
            return;
        }
        Uri uri = getData().flowContext.getLinkInfo().uri;
        if (uri == null) {
            KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: skip due to null uri in delayAction");
            reportFailure();
            return;
        }
        // Uses the context from ContextUtils rather than the activity seen in action.
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEUnifiedHavenJumpTask: context is null");
            reportFailure();
            return;
        }
        new TaskActionLauncher(getTaskName()).launch(context, uri);
        reportSuccess();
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
