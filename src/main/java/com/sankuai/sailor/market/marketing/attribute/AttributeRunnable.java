/*
 * Wraps one deferred call as a Runnable chosen by an int tag: tag 0 runs an Attributer with its
 * AttributionParams, and every other tag passes the target and payload to the room engine instead.
 * AttributionManager builds it with tag 0 to move attribution work onto a new thread.
 */
package com.sankuai.sailor.market.marketing.attribute;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public final class AttributeRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public AttributeRunnable(Object target, Object params, int type) {
        this.type = type;
        this.target = target;
        this.payload = params;
    }

    // Type 0 runs an attributer with its params; any other type calls into the room engine
    @Override
    public void run() {
        switch (type) {
            case 0:
                // A null attributer is skipped because AttributionManager passes whatever its map
                // returned, which is null for a type with nothing registered.
                Attributer attributer = (Attributer) target;
                if (attributer != null) {
                    attributer.attribute((AttributionParams) payload);
                }
                break;
            default:
                TUIRoomEngineImpl engine = (TUIRoomEngineImpl) this.target;
                TUIRoomDefine.ActionCallback callback = (TUIRoomDefine.ActionCallback) payload;
                TUIRoomEngineImpl.g0(engine, callback);
                break;
        }
    }
}
