/*
 * Runs a payment in another app for a web page. startPayment reports the start, keeps the page's
 * js handler, registers this method with RedirectActivity under its payment type and opens the
 * params' appLink as a VIEW intent. When the other app returns, onActivityResult wraps the
 * returned URI into callback_data and answers the page through the kept handler. onDestroy drops
 * the registration. The end of each attempt is reported with a PaymentStatus.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paymentchannel.activity.RedirectActivity;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONObject;

/**
 * A payment done in another app: startPayment opens the page's appLink and waits; the app comes
 * back through RedirectActivity, whose callback URI is handed to the page.
 */
public abstract class BasePaymentMethod implements IPaymentMethod {
    /**
     * Set by startPayment before either early exit; while it is still null, onActivityResult
     * returns false because no payment was started through this instance.
     */
    public BaseJsHandler mBaseJsHandler;

    /** The type this method is looked up, registered and reported under. */
    public abstract String getPaymentType();

    @Override
    public void startPayment(@NonNull Activity activity, @NonNull BaseJsHandler jsHandler,
                             @NonNull JSONObject paymentParams) {
        reportPaymentStart(getPaymentType(), paymentParams);
        this.mBaseJsHandler = jsHandler;
        String appLink = paymentParams.optString("appLink");
        // The text "null" counts as missing too, because optString yields it for a JSON null
        // value.
        if (TextUtils.isEmpty(appLink) || "null".equals(appLink)) {
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, "appLink is null");
            return;
        }
        // Registered before the launch so that the return through RedirectActivity can find this
        // method; the registration is removed again in the catch if the launch throws.
        RedirectActivity.registerMethod(getPaymentType(), this);
        try {
            // If no app can handle the link, the exception lands in the catch and the page gets
            // error 521.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
        } catch (Exception e) {
            RedirectActivity.unregisterMethod(getPaymentType());
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, e.toString());
        }
    }

    /** The callback URI the other app returned with goes to the page as callback_url. */
    @Override
    public boolean onActivityResult(int uniqueId, int resultCode, Intent data) {
        if (mBaseJsHandler == null) {
            return false;
        }
        // A missing intent, a missing URI or an empty URI string ends with error 521, yet the
        // method still returns true because the result was consumed here.
        if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().toString())) {
            mBaseJsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, "data is null");
            return true;
        }
        try {
            // Builds {"callback_data":{"result":"success","response":{"callback_url":"<returned
            // uri>"}}} for the page.
            JSONObject response = new JSONObject();
            response.put("callback_url", data.getData().toString());
            JSONObject callbackData = new JSONObject();
            callbackData.put("result", "success");
            callbackData.put("response", response);
            JSONObject result = new JSONObject();
            result.put("callback_data", callbackData);
            mBaseJsHandler.jsCallback(result);
            reportPaymentEnd(getPaymentType(), PaymentStatus.SUCCESS, result.toString());
        } catch (Exception e) {
            mBaseJsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, e.toString());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Removes by type alone, so it clears whatever method is currently registered under this
        // payment type.
        RedirectActivity.unregisterMethod(getPaymentType());
    }
}
