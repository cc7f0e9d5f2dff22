/*
 * Runs one deferred call, choosing what to call from its kind. FlashDataStore queues it with kind
 * 0 in pendingTasks, so that a card removal waits until the current diff dispatch has finished.
 */
package com.sankuai.sailor.flash.list.data;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/**
 * Deferred task：数据更新过程中需要空闲时执行的动作，通过 LinkedList 串联执行
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object callback;

    public DeferredAction(Object target, Object argument, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 casts the fields for FlashDataStore.applyRemoveCards. Any other kind casts them
        // for TUIRoomEngineImpl.C. The field types must therefore match the kind, or run throws
        // ClassCastException.
        switch (kind) {
            case 0:
                FlashDataStore store = (FlashDataStore) target;
                store.applyRemoveCards((String) argument, (FlashDataStore.ChangeInfoHolder) callback);
                break;
            default:
                TUIRoomDefine.ActionCallback cb = (TUIRoomDefine.ActionCallback) callback;
                TUIRoomEngineImpl.C((TUIRoomEngineImpl) target, (TUIRoomDefine.SeatMode) argument, cb);
                break;
        }
    }
}
