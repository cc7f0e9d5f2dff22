/*
 * Runnable that carries a target, three arguments and a type code, so a call can be built now and
 * made later, when run casts them back.
 */
package com.meituan.android.dynamiclayout.api;

import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;

// 按 type 分派的任务
public final class DelegatingRunnable implements Runnable {

    public final Object arg1, arg2, arg3;
    public final int type;
    public final Object target;

    public DelegatingRunnable(Object target, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        // Type 0 has the StateExecutor run one state with the context, controller context and
        // state; any other code calls the invitation manager's h with a String, a List and a
        // callback.
        switch (type) {
            case 0: {
                ((StateExecutor) target).executeState((DynamicContext) arg1, (DynamicControllerImpl.ControllerContext) arg2, (IRunningState) arg3);
                break;
            }
            default: {
                TUIConferenceInvitationManagerImpl.h((TUIConferenceInvitationManagerImpl) target, (String) arg1, (List) arg2, (TUIRoomDefine.ActionCallback) arg3);
                break;
            }
        }
    }
}
