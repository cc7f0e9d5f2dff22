package com.sankuai.sailor.kdoe.task;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.traffic.TrafficHavenManager;

/**
 * Traffic guide request task: requests the traffic haven data
 * once HomePageOnCreate and coreParamsSuccess have fired.
 */
public final class TrafficGuideTask extends KdoeDelayTask {

    public TrafficGuideTask(final KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOETrafficGuideTask";
    }

    @Override
    public final void action(final FragmentActivity activity) {
        KdoeLogger.logInfo("KDOETrafficGuideTask: action called");
    }

    /**
     * Only issues the fetch. Success means the call was made, whatever the fetch later returns.
     */
    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOETrafficGuideTask: delayAction called");
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOETrafficGuideTask: context is null");
            reportFailure();
            return;
        }
        KdoeLogger.logInfo("KDOETrafficGuideTask: calling getTrafficHavenData");
        TunnelLogger.logRawTagged("KDOE", "[KDOE-Jump] NewLink trafficGuide: TrafficHavenManager.getTrafficHavenData");
        TrafficHavenManager.getInstance().fetchGuideAsync(context, null);
        reportSuccess();
    }

    @Override
    public final String[] getHardEvents() {
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    /**
     * Unlike the other delay tasks here, this one also declares a grace event and overrides both
     * timeouts. 3000 ms is 3 s and 120000 ms is 2 min.
     */
    @Override
    public final long getGraceTimeoutMs() {
        return 3000L;
    }

    @Override
    public final long getHardTimeoutMs() {
        return 120000L;
    }

    @Override
    public final String[] getGraceEvents() {
        return new String[]{"HomeSplashFinished"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }
}
