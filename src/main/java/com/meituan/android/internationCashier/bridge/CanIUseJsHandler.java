/*
 * Bridge handler for icpay.caniuse. exec immediately replies with a JSON object that maps each
 * requested function name to whether this device can use it. Only BANK_CARD_OCR can come out true,
 * and every other name is reported as false.
 */
package com.meituan.android.internationCashier.bridge;

import android.content.Intent;
import android.text.TextUtils;

import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.meituan.android.internationalBase.webview.jshandler.InternationalJsHandler;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.util.system.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanIUseJsHandler extends InternationalJsHandler implements FinanceJsHandler {
    public static final String BRIDGE_KEY = "icpay.caniuse";
    public static final String BRIDGE_SIGNATURE = "KViPxb0MLW6giPmgefp15tC1WzhTV6Va9BefyI7KfwMlhClsOB0zWdrDxivR0c3b/im7kWo8Rik5+M4KaYQ4Lw==";

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return BRIDGE_KEY;
    }

    @Override
    public String getSignature() {
        return "KViPxb0MLW6giPmgefp15tC1WzhTV6Va9BefyI7KfwMlhClsOB0zWdrDxivR0c3b/im7kWo8Rik5+M4KaYQ4Lw==";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void jsCallback() {
        JSONObject result = new JSONObject();
        try {
            // A missing or empty functions array produces an empty object.
            JSONArray functions = jsBean().argsJson.optJSONArray("functions");
            if (functions != null && functions.length() > 0) {
                for (int i = 0; i < functions.length(); i++) {
                    String function = functions.optString(i);
                    boolean z = true;
                    // BANK_CARD_OCR is true only when the OCR module is installed, the Horn flag
                    // enable_bank_card_ocr is true (default false), and at least one screen check
                    // passes. For example, with the module installed, the flag true, the device
                    // unsupported and the system supported, the result is true.
                    if (TextUtils.equals(function, "BANK_CARD_OCR") && GPModuleService.getInstance().isBankOcrModuleInstalled()) {
                        boolean booleanValue = ((Boolean) HornConfigUtils.getHornValue("enable_bank_card_ocr", Boolean.class, Boolean.FALSE)).booleanValue();
                        // z is cleared here only when all three checks fail.
                        if (!ScreenUtils.isSupportedDevice() && !ScreenUtils.isSupportedSystem() && !ScreenUtils.isSupportedModel()) {
                            z = false;
                        }
                        if (!z || !booleanValue) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    result.put(function, z);
                }
            }
        } catch (JSONException e) {
            jsCallbackError(11, e.getMessage());
        }
        jsCallback(result);
    }

    @Override
    public void exec() {
        super.exec();
        jsCallback();
    }
}
