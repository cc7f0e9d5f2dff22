/*
 * Relays a routed page's activity result to the KSI context stored in the holder's reference. If
 * get returns null, nothing is reported for either outcome.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.Intent;

import com.meituan.msi.context.ActivityResultListener;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;

import java.util.HashMap;
import java.util.Map;

public final class RouterResultCallback implements ActivityResultListener {
    public final SLRouterApi$ActivityResultCallback holder;

    public RouterResultCallback(SLRouterApi$ActivityResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        Map<String, Object> resultMap = new HashMap<>();
        // With no result Intent the map stays empty, so the caller still gets onSuccess but
        // without resultCode.
        if (null != data) {
            resultMap.put("resultCode", resultCode);
            resultMap.put("resultData", data.getStringExtra("resultData"));
        }
        KsiApiContext callback = (KsiApiContext) holder.reference.get();
        if (null != callback) {
            callback.onSuccess(resultMap);
        }
    }

    @Override
    public void onFail(String cause) {
        KsiApiContext callback = (KsiApiContext) holder.reference.get();
        if (null != callback) {
            // Failures go to onError with the cause text and the error code 58999 built by
            // ofKind1.
            callback.onError(cause, KsiErrorCode.ofKind1(58999));
        }
    }
}
