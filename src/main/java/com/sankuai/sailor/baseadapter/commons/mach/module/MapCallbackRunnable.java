/*
 * Pairs a result map with its JS callback so safeInvokeCallback can post the invocation to the
 * callback's JS handler; run() invokes the callback with the stored map on whichever thread
 * executes it.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class MapCallbackRunnable implements Runnable {

    public final
    MachMap map;
    public final
    MPJSCallBack callback;

    public MapCallbackRunnable(MPJSCallBack callback, MachMap map) {
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        MapCallbackRunnable self = MapCallbackRunnable.this;
        MachMap result = self.map;
        self.callback.invoke(result);
    }
}
