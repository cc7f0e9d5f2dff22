/*
 * Builds an error code string for the caller from a code, a type and optional extra data. When the
 * request or its data is missing, it replies with an empty string. Otherwise it uses ErrorReporter
 * to serialize the extra map to JSON and build the code from the activity, type, code and config.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.Map;

public class DTExceptionApi extends AbstractApi {

    @KsiApiMethod(name = "getDTExceptionCode", scope = "ksi.default", request = GetDTExceptionCodeParam.class, response = HashMap.class)
    public void getDTExceptionCode(GetDTExceptionCodeParam param, KsiApiContext callback) {
        String result = "";
        if (param != null) {
            try {
                GetDTExceptionCodeParam.Data data = param.data;
                if (data != null) {
                    String code = data.code;
                    // A null code becomes an empty string, so buildErrorCode never receives null
                    // for it.
                    code = (code != null) ? code : "";

                    String type = data.type;
                    // A null or empty type falls back to "F".
                    type = (type != null) ? type : "F";
                    type = TextUtils.isEmpty(type) ? "F" : type;

                    String configs = null;
                    // configs stays null when there is no extra map or when JSON conversion
                    // throws; the code is then built without config.
                    Map<String, Object> configMap = data.extraInfo;
                    if (configMap != null) {
                        try {
                            // The extra map is copied into a new HashMap before conversion.
                            configs = ErrorReporter.toJsonString(new HashMap<>(configMap));
                        } catch (Exception ignore) {
                        }
                    }

                    result = ErrorReporter.buildErrorCode(callback.getActivity(), type, code, configs);
                }
            } catch (Throwable e) {
                callback.onError(e.getMessage(), KsiErrors.getCode(57998));
            }
        }
        replyString(callback, result);
    }

    @KsiSupport
    public class GetDTExceptionCodeParam {
        Data data;

        @KsiSupport
        public class Data {
            String code;
            String type;

            Map<String, Object> extraInfo;
        }
    }
}
