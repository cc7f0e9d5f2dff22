package com.meituan.android.yoda.fragment.face;

import com.sankuai.sailor.market.marketing.monitor.MonitorBus;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;

/**
 * A posted task: for type 1, the marketing monitor bus (target) hands the event (arg) to the
 * flows that follow its key, under the lock that flow registration holds.
 */
public final class a0 implements Runnable {

    public final Object target;
    public final Object arg;
    public final int type;

    public a0(Object target, Object arg, int type) {
        this.target = target;
        this.arg = arg;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            MonitorBus bus = (MonitorBus) target;
            synchronized (bus.flowManager) {
                bus.flowManager.dispatchEvent((MonitorEvent) arg);
            }
        }
    }
}
