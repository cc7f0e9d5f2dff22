/*
 * Answers the getDTExceptionCode KSI call with an error-code string. The string is built by
 * ErrorReporter.buildErrorCode from the current Activity and the request's type, code and extra
 * info. The reply is an empty string when params or data are missing.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DTExceptionApi extends AbstractApi {
    @KsiSupport
    public class GetDTExceptionCodeParam {
        Data data;

        @KsiSupport
        public class Data {
            // 类型，默认 F
            String type;
            // 错误码
            String code;
            // 错误补充信息 (object)
            JsonObject extraInfo;
        }
    }

    @KsiApiMethod(
            name = "getDTExceptionCode",
            request = GetDTExceptionCodeParam.class,
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void getDTExceptionCode(
            GetDTExceptionCodeParam params,
            KsiApiContext ksiApiContext) {
        String result = "";
        if (params != null) {
            try {
                GetDTExceptionCodeParam.Data data = params.data;
                if (data != null) {
                    // A null code becomes an empty string, and a null or empty type falls back to
                    // F, so the type passed on is never empty.
                    String code = data.code == null ? "" : data.code;
                    String type = data.type == null ? "F" : data.type;
                    if (TextUtils.isEmpty(type)) {
                        type = "F";
                    }
                    // The extra JSON object is converted to an ordered map and serialized back to
                    // JSON text. If conversion yields null or serialization throws, extInfo stays
                    // null and the code is built without it.
                    LinkedHashMap<String, String> ext = JsonElementConverter.toLinkedHashMap(data.extraInfo);
                    String extInfo = null;
                    if (ext != null) {
                        try {
                            extInfo = ErrorReporter.toJsonString(new HashMap<>(ext));
                        } catch (Exception ignore) {

                        }
                    }
                    result = ErrorReporter.buildErrorCode(ksiApiContext.getActivity(), type, code, extInfo);
                }
            } catch (Throwable e) {
                // A throwable from any step goes to onError with its message; result keeps the
                // value it had, normally the empty string.
                ksiApiContext.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
            }
        }
        AbstractApi.replyString(ksiApiContext, result);
    }
}
