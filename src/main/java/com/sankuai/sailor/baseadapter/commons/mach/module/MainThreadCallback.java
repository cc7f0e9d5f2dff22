/*
 * Runnable that jsCallback posts to a main-looper Handler, carrying a JS callback and its result
 * map so that the invocation happens on the main thread.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

final class MainThreadCallback implements Runnable {
    private final MPJSCallBack callback;
    private final MachMap map;

    public MainThreadCallback(MPJSCallBack callback, MachMap map) {
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        callback.invoke(map);
    }
}
