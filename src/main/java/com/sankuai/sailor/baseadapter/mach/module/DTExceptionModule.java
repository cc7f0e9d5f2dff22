/*
 * Turns a JS-supplied exception description into an error-code string through ErrorReporter. Input
 * has the shape {exceptionInfo: {code, type?, extraInfo?}}. type defaults to "F", and extraInfo is
 * serialized to JSON only when it is a map. A null input, a missing or non-map exceptionInfo, or
 * any thrown error yields an empty string.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.MPUtils;

import java.util.HashMap;

public class DTExceptionModule extends MPModule {
    public DTExceptionModule(MPContext mPContext) {
        super(mPContext);
    }

    @JSMethod(methodName = "dtExceptionCode")
    public String dtExceptionCode(MachMap ext) {
        if (ext != null) {
            try {
                HashMap<String, Object> data = MPUtils.machMapToHashMap(ext);
                if (data == null) {
                    return "";
                }
                String type = "F";
                String extraInfo = null;
                Object o = data.get("exceptionInfo");
                if (o instanceof HashMap) {
                    HashMap hashMap = (HashMap) o;
                    // A missing code becomes the text "null" rather than being rejected.
                    String code = String.valueOf(hashMap.get("code"));
                    if (hashMap.containsKey("type")) {
                        type = String.valueOf(hashMap.get("type"));
                    }
                    // Covers a type key that is present but empty: {type: ""} falls back to "F". A
                    // null value would already have become the text "null" above.
                    if (TextUtils.isEmpty(type)) {
                        type = "F";
                    }
                    Object object = hashMap.get("extraInfo");
                    if (object instanceof HashMap) {
                        extraInfo = ErrorReporter.toJsonString((HashMap) object);
                    }
                    return ErrorReporter.buildErrorCode(getMachContext().getContext(), type, code, extraInfo);
                }
                return "";
            } catch (Throwable th) {
            }
        }
        return "";
    }
}
