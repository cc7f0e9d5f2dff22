/*
 * Turns the account layer's logout outcome into a KSI answer for the stored context; success gives
 * "result" true.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;

import java.util.HashMap;

public final class LogoutCallback implements com.sankuai.sailor.baseadapter.commons.account.LogoutCallback {

    public final KsiApiContext apiContext;

    public LogoutCallback(KsiApiContext apiContext) {
        this.apiContext = apiContext;
    }

    @Override
    public void onSuccess() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", true);
        apiContext.onSuccess(data);
    }

    @Override
    public void onFail(int code, String msg) {
        // The given code and message are not used; every failure reports kind-2 error -101 with a
        // fixed text.
        KsiErrorCode ksiErrorCode = KsiErrorCode.ofKind2(-101);
        apiContext.onError("userCenter is null", ksiErrorCode);
    }

}
