/*
 * Wraps a JS callback and its result map in a Runnable, so the invoke can be posted to a handler
 * and run later on that handler's thread.
 */
package com.meituan.passport.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class JsCallbackTask implements Runnable {
    public final MPJSCallBack callBack;
    public final MachMap params;

    public JsCallbackTask(MPJSCallBack callback, MachMap params) {
        this.callBack = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        this.callBack.invoke(this.params);
    }
}
