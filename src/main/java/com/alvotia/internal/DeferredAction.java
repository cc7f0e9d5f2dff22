/*
 * Runs one of two stored actions chosen by kind; the same target and param are cast to different
 * types in each branch, so kind must match the argument types.
 */
package com.alvotia.internal;

import com.sankuai.globalpay.launcher.preorder.PayMachModule;
import com.sankuai.waimai.machpro.base.MachMap;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object param;

    public DeferredAction(Object target, Object param, int kind) {
        this.kind = kind;
        this.target = target;
        this.param = param;
    }

    @Override
    public final void run() {
        // Only 0 selects the logger task; every other value, including negative ones, falls to the
        // payment preload branch.
        switch (this.kind) {
            case 0:
                Logger2.runTask((DeferredTask) this.target, (Logger2) this.param);
                return;
            default:
                PayMachModule.preloadComponentTask((PayMachModule) this.target, (MachMap) this.param);
                return;
        }
    }
}
