/*
 * Packs a target, a payload, an extra object and a kind into one Runnable that can be posted to
 * another thread. Its run method casts the three objects according to the kind. PreRequestManager
 * posts kind 0 to the main thread to deliver a response.
 */
package com.sankuai.sailor.baseadapter.mach.prerequest;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceListManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/**
 * kind 0 delivers a pre-request response to a render delegate; any other kind runs a conference list callback.
 */
public final class CallbackRunnable implements Runnable {

    /**
     * The objects must match the types that run casts them to for this kind; otherwise run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The kind is the last constructor argument, although it is the first field.
     */
    public CallbackRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PreRequestManager.sendResponseEvent((AbstractRenderDelegate) target, (MachMap) payload, (String) extra);
                return;
            default:
                // Every nonzero kind takes this branch.
                TUIConferenceListManagerImpl.g((TUIConferenceListManagerImpl) target,
                        (TUIConferenceListManager.ConferenceInfo) payload, (TUIRoomDefine.ActionCallback) extra);
                return;
        }
    }
}
