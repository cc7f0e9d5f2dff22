/*
 * Runnable that passes a prepared MachMap to a MachPro JavaScript callback, so AlitaObserveModule
 * can post results to the callback's JS handler from another thread.
 */
package com.sankuai.sailor.base.machmodule;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class CallbackInvoker implements Runnable {

    public final MPJSCallBack callBack;
    public final MachMap machMap;

    public CallbackInvoker(MPJSCallBack mPJSCallBack, MachMap machMap) {
        this.callBack = mPJSCallBack;
        this.machMap = machMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callBack.invoke(this.machMap);
    }
}
