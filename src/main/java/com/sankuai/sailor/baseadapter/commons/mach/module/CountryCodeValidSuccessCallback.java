/*
 * Success handler for the full remote phone check: the emitted Boolean goes to JS as isValid with
 * success=true, in the same shape as CountryCallingCodeValidSuccessCallback; a null callback means
 * no reply.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import rx.functions.Action1;

public final class CountryCodeValidSuccessCallback implements Action1 {
    public final MPJSCallBack callback;

    public CountryCodeValidSuccessCallback(MPJSCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object obj) {
        Boolean isValid = (Boolean) obj;
        MachMap machMap = new MachMap();
        machMap.put("success", true);
        machMap.put("isValid", isValid);
        if (callback != null) {
            callback.invoke(machMap);
        }
    }
}
