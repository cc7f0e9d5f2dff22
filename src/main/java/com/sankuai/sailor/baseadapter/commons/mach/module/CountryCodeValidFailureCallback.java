/*
 * Error handler for the full remote phone check, paired with CountryCodeValidSuccessCallback: any
 * Throwable yields a JS reply holding only success=false, and nothing is sent when the callback is
 * null.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import rx.functions.Action1;

public final class CountryCodeValidFailureCallback implements Action1 {
    public final MPJSCallBack callback;

    public CountryCodeValidFailureCallback(MPJSCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        Throwable error = (Throwable) obj;
        MachMap machMap = new MachMap();
        machMap.put("success", false);
        if (callback != null) {
            callback.invoke(machMap);
        }
    }
}
