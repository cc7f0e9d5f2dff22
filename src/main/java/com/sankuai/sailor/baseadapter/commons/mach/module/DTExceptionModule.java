/*
 * Turns a JS exception description into an error code string through ErrorReporter. It reads
 * exceptionInfo.code, exceptionInfo.type and exceptionInfo.extraInfo from the converted param map.
 * It returns an empty string when the input has no usable exceptionInfo or when any step throws.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;

public class DTExceptionModule extends MPModule {
    public DTExceptionModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "dtExceptionCode")
    public String dtExceptionCode(MachMap param) {
        String code = "";
        if (param == null) {
            return code;
        }
        try {
            HashMap<String, Object> paramMap = DensityUtils2.toHashMap(param);
            if (paramMap == null) {
                return "";
            }

            Object exceptionInfoObj = paramMap.get("exceptionInfo");
            // Only a nested HashMap is accepted here; any other exceptionInfo value falls through
            // to the empty code.
            if (exceptionInfoObj instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> exceptionMap = (HashMap<String, Object>) exceptionInfoObj;
                // String.valueOf turns a missing code into the text "null" rather than failing.
                String errCode = String.valueOf(exceptionMap.get("code"));
                // Type defaults to F when it is absent or empty, but a present null type becomes
                // "null". Example: exceptionInfo {code: E1} yields bizCode F, errCode E1 and no
                // extra info.
                String bizCode = exceptionMap.containsKey("type") ? String.valueOf(exceptionMap.get("type")) : "F";
                if (TextUtils.isEmpty(bizCode)) {
                    bizCode = "F";
                }

                Object extraInfoObj = exceptionMap.get("extraInfo");
                String extraInfoStr = null;
                if (extraInfoObj instanceof HashMap) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> extraMap = (HashMap<String, Object>) extraInfoObj;
                    extraInfoStr = ErrorReporter.toJsonString(extraMap);
                }

                return ErrorReporter.buildErrorCode(getMachContext().getContext(), bizCode, errCode, extraInfoStr);
            }
        } catch (Throwable ignore) {
        }
        return code;
    }
}
