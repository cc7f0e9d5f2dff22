/*
 * Immediate invite task. execute gets the application context and runs an InviteHotStartAction
 * built from the task state, reporting failure when there is no context and success once the
 * action's execute returns.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.action.InviteHotStartAction;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

public final class InviteHotStartTask extends ImmediateTask {

    public InviteHotStartTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEInviteHotStartTask";
    }

    @Override
    public final void execute(FragmentActivity activity) {
        KdoeLogger.logInfo("KDOEInviteHotStartTask: execute called");
        Context context = ContextUtils.getContext();
        if (context == null) {
            KdoeLogger.logInfo("KDOEInviteHotStartTask: skip due to null activity and null context");
            reportFailure();
            return;
        }
        com.android.meituan.multiprocess.i.m("KDOE", "[KDOE-Jump] NewLink inviteHot: KDOEInviteHotStartAction");
        // Unlike InviteColdStartTask, this runs right away without waiting for any events.
        InviteHotStartAction action = new InviteHotStartAction(getData());
        action.execute(context);
        reportSuccess();
    }
}
