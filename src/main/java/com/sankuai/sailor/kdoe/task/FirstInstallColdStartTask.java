/*
 * First-install cold-start task built on the delayed-task gate, with HomePageOnCreate and
 * coreParamsSuccess as hard events and HomeSplashFinished as a grace event. action runs as soon as
 * run starts. It scans ActivityStack for any activity whose class name contains MainTabActivity
 * and calls a_2.f with the activity only when none is found. delayAction takes the application
 * context and starts an async guide fetch on TrafficHavenManager, reporting success as soon as the
 * call is issued.
 */
package com.sankuai.sailor.kdoe.task;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.traffic.TrafficHavenManager;

public final class FirstInstallColdStartTask extends KdoeDelayTask {

    public FirstInstallColdStartTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEFirstInstallColdStartTask";
    }

    @Override
    public final String[] getHardEvents() {
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getGraceEvents() {
        return new String[]{"HomeSplashFinished"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }

    @Override
    public final long getGraceTimeoutMs() {
        return 5000;
    }

    @Override
    public final long getHardTimeoutMs() {
        return 120000;
    }

    @Override
    public final void action(FragmentActivity activity) {
        boolean alreadyExist = false;
        // When there is no stack instance, alreadyExist stays false and the activity is passed on.
        if (com.sankuai.sailor.market.marketing.ActivityStack.getInstance() != null) {
            for (Activity act : com.sankuai.sailor.market.marketing.ActivityStack.getInstance().activities) {
                // Matches any class whose full name merely contains MainTabActivity, and the first
                // match ends the scan.
                if (act.getClass().getName().contains("MainTabActivity")) {
                    alreadyExist = true;
                    break;
                }
            }
        }
        if (!alreadyExist) {
            KdoeLogger.logInfo("KDOEFirstInstallColdStartTask: starting MainTabActivity");
            com.facebook.react.common.network.a_2.f(activity);
        } else {
            KdoeLogger.logInfo("KDOEFirstInstallColdStartTask: MainTabActivity already in stack, skip");
        }
    }

    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOEFirstInstallColdStartTask: delayAction called");
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEFirstInstallColdStartTask: context is null");
            reportFailure();
            return;
        }
        KdoeLogger.logInfo("KDOEFirstInstallColdStartTask: calling getTrafficHavenData");
        com.android.meituan.multiprocess.i.m("KDOE", "[KDOE-Jump] NewLink firstInstallColdStart: TrafficHavenManager.getTrafficHavenData");
        // The async fetch is not awaited, so the reported success reflects only that the call was
        // made, not its result.
        TrafficHavenManager.getInstance().fetchGuideAsync(context, null);
        reportSuccess();
    }
}
