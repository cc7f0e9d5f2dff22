/*
 * Turns router completion into the reply for navigateLinkTo. Both outcomes are sent through
 * onSuccess, so the caller tells them apart by the success flag.
 */
package com.sankuai.sailor.ksi.api.common;

import androidx.annotation.NonNull;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class SLRouterApi$RouterNavigateCallback implements com.sankuai.waimai.router.core.d {
    public final KsiApiContext apiContext;

    public SLRouterApi$RouterNavigateCallback(KsiApiContext apiContext) {
        this.apiContext = apiContext;
    }

    @Override
    public final void a(@NonNull com.sankuai.waimai.router.core.i chain) {
        HashMap hashMap = new HashMap();
        hashMap.put("error", null);
        hashMap.put("success", Boolean.TRUE);
        this.apiContext.onSuccess(hashMap);
    }

    /**
     * Failure carries the router's code in error.code with an empty message; code 3 gives
     * {error:{code:3,message:""},success:false}.
     */
    @Override
    public final void b(@NonNull com.sankuai.waimai.router.core.i chain, int i) {
        HashMap errorMap = new HashMap();
        errorMap.put("code", i);
        errorMap.put("message", "");
        HashMap hashMap = new HashMap();
        hashMap.put("error", errorMap);
        hashMap.put("success", Boolean.FALSE);
        this.apiContext.onSuccess(hashMap);
    }
}
