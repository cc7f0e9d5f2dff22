/*
 * Answers "icpay.getTheme" with the current theme configuration, sent under
 * callback_data.theme_data as a JSON string rather than as a nested object.
 */
package com.meituan.android.internationCashier.bridge;

import android.content.Intent;

import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    /**
     * Holds the same text that getMethodName returns.
     */
    public static final String BRIDGE_KEY = "icpay.getTheme";

    @Override
    public String getSignature() {
        return "WPVyRWOszK5ja3tu13DQw2oEn7F9RcLY/inQPR+Wr3RE1PB0DI2kBeXwytpZLiUD9ErUu2u7Y8RTk3vCdlG5ew==";
    }

    @Override
    public String getMethodName() {
        return "icpay.getTheme";
    }

    @Override
    public void exec() {
        super.exec();
        jsCallbackTheme();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    public void jsCallbackTheme() {
        JSONObject result = new JSONObject();
        JSONObject callbackData = new JSONObject();
        // The config is serialized with toString below, so the page receives it as text and must
        // parse it again to read its fields.
        JSONObject themeConfig = ArgorithmUtils.getThemeConfig();
        try {
            callbackData.put("theme_data", themeConfig.toString());
            result.put("callback_data", callbackData);
        } catch (JSONException e) {
            jsCallbackError(11, e.getMessage());
        }
        jsCallback(result);
    }
}
