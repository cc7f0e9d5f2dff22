/*
 * Success handler for the remote calling-code lookup: it casts the emitted value to Integer and
 * replies to JS with success=true and countryCallingCode, skipping the reply when no callback was
 * given; a non-Integer value throws ClassCastException.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import rx.functions.Action1;

public final class CountryCallingCodeSuccessCallback implements Action1 {
    public final MPJSCallBack callback;

    public CountryCallingCodeSuccessCallback(MPJSCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        Integer countryCallingCode = (Integer) obj;
        MachMap machMap = new MachMap();
        machMap.put("success", true);
        machMap.put("countryCallingCode", countryCallingCode);
        if (callback != null) {
            callback.invoke(machMap);
        }
    }
}
