/*
 * Turns a JSON error response that carries one of two common codes into a UI prompt for the
 * current activity, posted to the UI thread. Code 299000001 shows a risk tip through
 * RiskErrorTask, and 299000002 shows a confirmation dialog through ConfirmDialogTask. Handled
 * codes are also reported to monitoring with their API path, and the return value tells the caller
 * whether the response was dealt with.
 */
package com.sankuai.sailor.infra.base.errorcode;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.android.risk.mtretrofit.bean.RiskErrorInfo;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.HashMap;

public final class ErrorCodeHandler {

    public static boolean handleErrorResponse(JsonObject errorResponse, @Nullable String apiPath) {
        boolean handled = false;
        if (!errorResponse.has("code")) {
            return false;
        }

        int code = errorResponse.getAsJsonPrimitive("code").getAsInt();
        // The text comes from "message" when it is present and not JSON null, otherwise from "msg"
        // when that is a primitive, and falls back to "service error" when empty.
        String message = "";
        if (errorResponse.has("message") && !errorResponse.get("message").isJsonNull()
            && errorResponse.getAsJsonPrimitive("message") != null) {
            message = errorResponse.getAsJsonPrimitive("message").getAsString();
        } else if (errorResponse.has("msg") && errorResponse.get("msg").isJsonPrimitive()) {
            message = errorResponse.getAsJsonPrimitive("msg").getAsString();
        }
        if (TextUtils.isEmpty(message)) {
            message = "service error";
        }
        AppProviders.SystemInfoProvider infoProvider =
            (AppProviders.SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider();
        Activity activity = infoProvider.getCurrentActivity();
        if (isCommonErrorCode(code)) {
            if (TextUtils.isEmpty(apiPath)) {
                apiPath = "";
            }

            if (code == 299000001) {
                // 高风险二次提醒
                String generic =
                    new StringBuilder().append("api: ").append(apiPath).append("message: common error ").append(code)
                        .toString();
                // The generic text joins path and code with no separator, so an apiPath of
                // /v1/order gives "api: /v1/ordermessage: common error 299000001".
                RiskErrorInfo riskBean = new RiskErrorInfo(String.valueOf(code), generic);
                // With no current activity nothing is shown, but the code still counts as handled
                // and is reported.
                if (activity != null) {
                    ThreadUtils.runOnUiThread(new RiskErrorTask(activity, message, riskBean));
                }
            } else {
                if (code == 299000002) {
                    // 弹出确认弹窗
                    if (activity != null) {
                        ThreadUtils.runOnUiThread(new ConfirmDialogTask(activity, message));
                    }
                }
            }
            handled = true;
        }
        if (handled) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("code", String.valueOf(code));
            if (TextUtils.isEmpty(apiPath)) {
                apiPath = "";
            }
            params.put("apiPath", apiPath);
            AppProviders.MonitorProvider monitorProvider =
                (AppProviders.MonitorProvider) ProviderHub.getInstance().getConfigProvider();
            // Each handled code is reported as a timing value of 1.0 under
            // InfraCommonExceptionTips, tagged with the code and the path, which is empty when
            // none was given.
            monitorProvider.reportTiming(1.0f, "InfraCommonExceptionTips", params);
        }
        return handled;
    }

    public static boolean isCommonErrorCode(int code) {
        return code == 299000001 || code == 299000002;
    }
}
