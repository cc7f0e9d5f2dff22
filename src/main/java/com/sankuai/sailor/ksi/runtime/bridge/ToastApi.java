/*
 * Shows and hides toasts for the script runtime through ToastUtils3. showToast reads a duration
 * from a number or numeric text. When the request has a code, it builds error-code content with
 * ErrorReporter before showing the toast. hideToast reads an opportunity value and hides either
 * the current toast or all of them.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

/**
 * 提示框 API，支持错误码展示
 */
public class ToastApi implements IKsiApi {
    /**
     * 展示 Toast。
     * 传入 code 时按错误码类型（type，默认 F）生成展示内容，否则直接展示 message。
     */
    @KsiApiMethod(name = "showToast",
            scope = "ksi.default", request = HashMap.class)
    public void showToast(HashMap<String, Object> data, KsiApiContext callback) {
        // Falls back to the context from SecurityHelper when the callback has none.
        Context context = callback.getContext() != null ? callback.getContext() : SecurityHelper.getContext();
        // A message key holding null counts as missing.
        if (data.isEmpty() || data.get("message") == null) {
            callback.onError("message is empty", KsiErrors.getCode(29999));
            return;
        }
        // Any other value is turned into text, so the number 5 is shown as "5".
        String message = String.valueOf(data.get("message"));
        // duration 默认 2
        int duration = 2;
        // Accepts an Integer, Double, Float or numeric text. Fractions are truncated, so 2.9 gives
        // 2; unparseable text and other types keep 2.
        if (data.get("duration") != null) {
            Object durationObj = data.get("duration");
            if (durationObj instanceof Integer) {
                duration = (Integer) durationObj;
            } else if (durationObj instanceof Double) {
                duration = ((Double) durationObj).intValue();
            } else if (durationObj instanceof Float) {
                duration = ((Float) durationObj).intValue();
            } else if (durationObj instanceof String) {
                try {
                    duration = Integer.parseInt((String) durationObj);
                } catch (java.lang.Exception ignore) {
                }
            }
        }

        // Only the presence of the key matters, so a null code still takes this branch and becomes
        // the text "null".
        if (data.containsKey("code")) {
            String code = String.valueOf(data.get("code"));
            // type defaults to F when absent or empty. A null value becomes "null", not F.
            String type = data.containsKey("type") ? String.valueOf(data.get("type")) : "F";
            if (TextUtils.isEmpty(type)) {
                type = "F";
            }
            // The fallback key is used only for type B with an empty message, which can happen
            // only when message was an empty string.
            if ("B".equals(type) && TextUtils.isEmpty(message)) {
                message = "setting_network_error_retry";
            }
            Object exceptionInfoObj = data.get("exceptionInfo");
            HashMap exceptionInfo = null;
            // exceptionInfo is used only if it is a HashMap; any other type sends null to
            // buildErrorCode.
            if (exceptionInfoObj instanceof HashMap) {
                exceptionInfo = (HashMap) exceptionInfoObj;
            }
            ToastUtils3.showWithErrorCode(context, duration, message,
                    ErrorReporter.buildErrorCode(context, type, code,
                            exceptionInfo != null ? ErrorReporter.toJsonString(exceptionInfo) : null));
        } else {
            ToastUtils3.show(context, duration, message);
        }
        callback.onSuccess(null);
    }

    /**
     * 隐藏 Toast。opportunity 为 1 时隐藏当前 Toast，否则隐藏全部。
     */
    @KsiApiMethod(name = "hideToast",
            scope = "ksi.default", request = HashMap.class)
    public void hideToast(HashMap<String, Object> data, KsiApiContext callback) {
        // Any exception thrown while hiding is reported with code 57998 instead of escaping.
        try {
            int opportunity = 0;
            // A null data map or a missing opportunity leaves 0, which hides all toasts.
            if (data != null && data.get("opportunity") != null) {
                Object opportunityObj = data.get("opportunity");
                if (opportunityObj instanceof Integer) {
                    opportunity = (Integer) opportunityObj;
                } else if (opportunityObj instanceof Double) {
                    opportunity = ((Double) opportunityObj).intValue();
                } else if (opportunityObj instanceof Float) {
                    opportunity = ((Float) opportunityObj).intValue();
                } else if (opportunityObj instanceof String) {
                    try {
                        opportunity = Integer.parseInt((String) opportunityObj);
                    } catch (java.lang.Exception ignore) {
                    }
                }
            }
            // Only exactly 1 hides just the current toast. A Double such as 1.7 truncates to 1 and
            // also does.
            if (opportunity == 1) {
                ToastUtils3.hideCurrent();
            } else {
                ToastUtils3.hideAll();
            }
            callback.onSuccess(null);
        } catch (java.lang.Exception e) {
            callback.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
    }
}
