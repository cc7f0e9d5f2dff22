/*
 * Holds a JS callback and the map to pass it, so that a Handler can post the pair and invoke the
 * callback with that map later.
 */
package com.meituan.passport.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

/**
 * jsCallback 中投递的 Runnable
 */
final class CallbackRunnable implements Runnable {
    private final MPJSCallBack back;
    private final MachMap map;

    public CallbackRunnable(final MPJSCallBack back, final MachMap map) {
        this.back = back;
        this.map = map;
    }

    @Override
    public final void run() {
        back.invoke(map);
    }
}
