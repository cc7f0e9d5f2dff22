/*
 * Invite cold-start task on the delayed-task gate, with hard events HomePageOnCreate and
 * coreParamsSuccess. It has no grace or interrupt events and keeps the base 30000 ms hard timeout.
 * action calls a_2.f with the activity only when link info exists, and reports nothing either way.
 * delayAction runs an InviteHotStartAction built from the task state on the application context
 * and reports success, or reports failure when there is no context.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.action.InviteHotStartAction;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

import java.util.Objects;

public final class InviteColdStartTask extends KdoeDelayTask {

    public InviteColdStartTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEInviteColdStartTask";
    }

    @Override
    public final String[] getHardEvents() {
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }

    @Override
    public final void action(FragmentActivity activity) {
        KdoeLogger.logInfo("KDOEInviteColdStartTask: action called, starting SplashActivity");
        if (getData() != null) {
            if (Objects.nonNull(getData().flowContext.getLinkInfo())) {
                com.facebook.react.common.network.a_2.f(activity);
                return;
            }
        }

        // Nothing is reported here. run still evaluates the gate afterwards, so the task keeps
        // waiting for its hard events.
        KdoeLogger.logInfo("KDOEInviteColdStartTask: skip due to null state");
    }

    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOEInviteColdStartTask: delayAction called");
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEInviteColdStartTask: skip due to null activity and null context");
            reportFailure();
            return;
        }
        com.android.meituan.multiprocess.i.m("KDOE", "[KDOE-Jump] NewLink inviteCold: KDOEInviteHotStartAction");
        // This is the same action InviteHotStartTask runs, but here only after the hard events
        // arrive. Success is reported once execute returns.
        InviteHotStartAction action = new InviteHotStartAction(getData());
        action.execute(context);
        reportSuccess();
    }
}
