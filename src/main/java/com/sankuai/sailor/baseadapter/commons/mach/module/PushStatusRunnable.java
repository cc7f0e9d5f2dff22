/*
 * Holds a push-permission flag and its JS callback; isOpenPushAsync posts it to the JS handler,
 * where run() passes the boxed Boolean straight to the callback.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class PushStatusRunnable implements Runnable {

    public final MPJSCallBack callback;
    public final Boolean enabled;

    public PushStatusRunnable(MPJSCallBack callback, Boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
       callback.invoke(enabled);
    }
}
