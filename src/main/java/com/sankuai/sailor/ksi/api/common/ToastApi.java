/*
 * Script-facing toast control: hideToast hides either the current toast or all of them depending
 * on an opportunity flag. showToast shows a plain message, or, when exceptionInfo is sent, a
 * message tagged with an error code built by ErrorReporter. showToast logs any exception and still
 * answers success, whereas hideToast reports an exception through onError.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.utils.CommonUtils;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.Map;

public class ToastApi implements IKsiApi {

    /**
     * 隐藏toast
     */
    @KsiApiMethod(name = "hideToast",
            scope = "ksi.default",
            request = HashMap.class)
    public void hideToast(HashMap<String, Object> params, KsiApiContext callback) {
        try {
            int opportunity = 0;
            // opportunity may arrive as an Integer, Double, Float or numeric String; other types
            // and unparsable strings leave it at 0. Only 1 hides just the current toast, so 1.0
            // hides the current one, while "1.0" or an absent value hides all.
            if (params != null && params.get("opportunity") != null) {
                Object opportunityObj = params.get("opportunity");
                if (opportunityObj instanceof Integer) {
                    opportunity = (Integer) opportunityObj;
                } else if (opportunityObj instanceof Double) {
                    opportunity = ((Double) opportunityObj).intValue();
                } else if (opportunityObj instanceof Float) {
                    opportunity = ((Float) opportunityObj).intValue();
                } else if (opportunityObj instanceof String) {
                    try {
                        opportunity = Integer.parseInt((String) opportunityObj);
                    } catch (Exception e) {
                        opportunity = 0;
                    }
                }
            }
            if (opportunity == 1) {
                ToastUtils3.hideCurrent();
            } else {
                ToastUtils3.hideAll();
            }
            callback.onSuccess(null);
        } catch (Exception e) {
            callback.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
        }
    }

    /**
     * 自定义Toast
     */
    @KsiApiMethod(name = "showToast", scope = "ksi.default", request = ShowToastParam.class)
    public void showToast(ShowToastParam params, KsiApiContext callback) {
        try {
            String message = params.message;
            int duration = params.duration;
            // A zero or negative duration, including an omitted one, becomes 2.
            if (duration <= 0) {
                duration = 2;
            }
            Map<String, Object> exceptionInfo = JsonElementConverter.toLinkedHashMap(params.exceptionInfo);
            if (exceptionInfo != null) {
                String code = String.valueOf(exceptionInfo.get("code"));
                // An absent or empty type defaults to "F"; code is stringified, so a missing code
                // becomes "null".
                String errorType = exceptionInfo.containsKey("type") ? String.valueOf(exceptionInfo.get("type")) : "F";
                if (TextUtils.isEmpty(errorType)) {
                    errorType = "F";
                }
                // Only type "B" with no message swaps in the network-error retry text.
                if ("B".equals(errorType) && TextUtils.isEmpty(message)) {
                    message = CommonUtils.getNetworkErrorRetryText();
                }
                Object extraInfoObj = exceptionInfo.get("extraInfo");
                String extraInfo = null;
                // extraInfo is serialized only when it is a Map; any other shape is dropped and
                // null is passed on.
                if (extraInfoObj instanceof Map) {
                    extraInfo = ErrorReporter.toJsonString(new HashMap((Map) extraInfoObj));
                }
                String errorCode = ErrorReporter.buildErrorCode(callback.getActivity(), errorType, code, extraInfo);
                ToastUtils3.showWithErrorCode(callback.getActivity(), duration, message, errorCode);
            } else {
                ToastUtils3.show(callback.getActivity(), duration, message);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("showToast error " + e, e);
        }
        // This line is reached both on success and after a logged exception, so a failure inside
        // the try still answers success.
        callback.onSuccess(null);
    }

    @KsiSupport
    public static final class ShowToastParam {
        /**
         * duration is 0 when omitted, and showToast turns that into 2.
         */
        String message;
        int duration = 0;
        JsonObject exceptionInfo;
    }
}
