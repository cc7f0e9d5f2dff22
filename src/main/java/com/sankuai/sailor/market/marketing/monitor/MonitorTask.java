/*
 * Runnable whose behaviour is chosen by type, with target, arg and extra as untyped slots cast
 * differently per case. MonitorBus.setGlobalParam submits type 0.
 */
package com.sankuai.sailor.market.marketing.monitor;

import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;

public final class MonitorTask implements Runnable {

    public final int type;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public MonitorTask(Object target, Object arg, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MonitorBus monitorBus = (MonitorBus)target;
                String key = (String) arg;
                String value = (String) extra;

                // A failure is only logged with the key and is not thrown out of the task.
                try {
                    synchronized(monitorBus.flowManager) {
                        // Done under the flowManager lock, so it never overlaps a flow
                        // registration made through MonitorBus.registerFlow.
                        monitorBus.connection.i(key, value);
                        return;
                    }
                } catch (Exception e) {
                    com.bumptech.glide.manager.d.c(e, "setGlobalParams: failed to set ".concat(key));
                    return;
                }
            }
            // Any type other than 0 casts the three slots for TUILiveConnectionManagerImpl.c;
            // MonitorBus here never submits such a type.
            default: {
                TUILiveConnectionManagerImpl.c((TUILiveConnectionManagerImpl) target, (List) arg, (TUIRoomDefine.ActionCallback) extra);
                return;
            }
        }
    }
}
