/*
 * Relays the outcome of the network diagnosis started by diagnoseNetLib to the KSI caller, either
 * as an error or as a serialized result.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.common.utils.JsonHelper;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;

import java.util.HashMap;
import java.util.Map;

public final class NetLibDiagnoseListener implements DiagnoseCallback {
    private final KsiApiContext context;

    public NetLibDiagnoseListener(KsiApiContext context) {
        this.context = context;
    }

    @Override
    public final void onError(int i) {
        KsiErrorCode errorCode = KsiErrorCode.ofKind2(57998);
        // The library's int code is forwarded unchanged as the first argument, with an empty
        // message.
        this.context.onError(i, "", errorCode);
    }

    @Override
    public final void onResult(DiagnoseResultModel diagnoseResultModel) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultCode", 0);
        // The whole model is serialized by the shared Gson instance into one JSON string, so the
        // caller receives text rather than nested fields, next to resultCode 0.
        resultMap.put("result", JsonHelper.gson.toJson(diagnoseResultModel));
        this.context.onSuccess(resultMap);
    }
}
