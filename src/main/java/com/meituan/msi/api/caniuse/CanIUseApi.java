/*
 * Answers capability queries from the bridge. canIUse builds a response and, when a schema is
 * given, fills its result from KsiCanIUseAop using the callback's context and the requested scope.
 * canIUseAsync runs the same check and hands the response to the callback instead of returning it.
 */
package com.meituan.msi.api.caniuse;

import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.sankuai.sailor.ksi.api.common.aop.KsiCanIUseAop;

public class CanIUseApi implements IMsiApi {

    @MsiApiMethod(name = "canIUse", request = CanIUseApiParam.class, response = CanIUseApiResponse.class)
    public CanIUseApiResponse canIUse(CanIUseApiParam param, ApiCallback apiCallback) {
        CanIUseApiResponse canIUseApiResponse = new CanIUseApiResponse();
        // An empty or null schema returns the response with result left at its default, without
        // asking KsiCanIUseAop.
        if (TextUtils.isEmpty(param.schema)) {
            return canIUseApiResponse;
        }
        canIUseApiResponse.result = KsiCanIUseAop.checkCanIUse(apiCallback.context, param.scope, param.schema);
        return canIUseApiResponse;
    }

    @MsiApiMethod(name = "canIUseAsync", request = CanIUseApiParam.class, response = CanIUseApiResponse.class)
    public void canIUseAsync(CanIUseApiParam param, ApiCallback apiCallback) {
        apiCallback.onSuccess(canIUse(param, apiCallback));
    }

}
