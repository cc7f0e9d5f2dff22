package com.sankuai.sailor.kdoe.task;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.homepopup.DeeplinkManager;

/**
 * Outside-region task: once the home page is created and core params are ready,
 * hands the link URI to the current activity's intent.
 */
public final class OutsideRegionTask extends KdoeDelayTask {

    public OutsideRegionTask(final KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEOutsideRegionTask";
    }

    @Override
    public final void action(final FragmentActivity activity) {
        // Nothing to do here; the work is done in delayAction() once the dependencies are met.
        KdoeLogger.logInfo("KDOEOutsideRegionTask: action called, waiting for deps");
    }

    /**
     * Runs only after both hard events have fired. Every early exit reports failure, so the task
     * state and the KDOE_TaskSuccess metric still get a 0 result.
     */
    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOEOutsideRegionTask: delayAction called");
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEOutsideRegionTask: skip due to null state");
            reportFailure();
            return;
        }
        Uri rawUrl = getData().flowContext.getLinkInfo().uri;
        if (rawUrl == null) {
            KdoeLogger.logInfo("KDOEOutsideRegionTask: skip due to null rawUrl");
            reportFailure();
            return;
        }
        // The URI is attached to whichever activity is current at this point, not to the one
        // passed to action. With no current activity the link is dropped as a failure.
        Activity inUseActivity = CurrentActivityTracker.instance.getCurrentActivity();
        if (inUseActivity == null) {
            KdoeLogger.logInfo("KDOEOutsideRegionTask: skip due to null currentActivity");
            reportFailure();
            return;
        }
        KdoeLogger.logInfo("KDOEOutsideRegionTask: calling rebuildIntent, uri=" + rawUrl.toString());
        TunnelLogger.logFormattedTagged("KDOE", "[KDOE-Jump] NewLink outsideRegion: MarketingManager.rebuildIntent, uri={0}", rawUrl);
        DeeplinkManager.getInstance().attachUriToIntent(inUseActivity, rawUrl);
        reportSuccess();
    }

    @Override
    public final String[] getHardEvents() {
        // Both events must fire before delayAction runs; this task declares no interrupt events.
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }
}
