/*
 * Base for payment methods that send the user to an external app or page through a link and get
 * the outcome back through a redirect. startPayment stamps the start time, registers this instance
 * in the shared static registry under getKey, keeps the JS handler, and opens the appLink.
 * RedirectActivity or StartForResultActivity later takes the instance from the registry and calls
 * onActivityResult. That method wraps the returned URI in a success callback for JS, or reports a
 * failure. onDestroy removes the registry entry.
 */
package com.sankuai.globalpay.service.paymentchannel.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvlbservice.n;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.PaymentResult;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.bean.BasePayData;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPaymentMethod implements IPaymentMethod {

    /**
     * 等待回调的支付方式, key 为支付方式
     */
    public static final ConcurrentHashMap<String, IPaymentMethod> registry = new ConcurrentHashMap<>();
    /**
     * 回调的bridge
     */
    public BaseJsHandler jsHandler;
    /**
     * Not read or written by the code in this class.
     */
    public JSONObject extraJson;
    /**
     * 收银台传给的数据
     */
    public BasePayData payData;

    /**
     * An empty message makes errorParams fall back to the localized default text.
     */
    public static HashMap defaultErrorParams() {
        return errorParams("");
    }

    public static HashMap errorParams(String errorMessage) {
        HashMap params = new HashMap<>();
        // Empty or null messages are replaced by localized text, with an English fallback string;
        // a non-empty message is used as given.
        params.put("errorMessage", TextUtils.isEmpty(errorMessage)
                ? n.i().getText("api_payfe_intlcashier_toastdefaulterror", "Error occurred. Please try again later.")
                : errorMessage);
        return params;
    }

    public static void registerActive(String key, AbstractPaymentMethod method) {
        AbstractPaymentMethod.registry.put(key, method);
    }

    public static void unregister(String key) {
        AbstractPaymentMethod.registry.remove(key);
    }

    /**
     * 支付结束，发送回调
     */
    public final void sendCallbackResult(PaymentResult result, String callbackPayType) {
        // Without a handler nothing is sent and the payment end is not reported.
        if (jsHandler == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject callbackData = new JSONObject();
        JSONObject extraData = new JSONObject();

        try {
            if (!TextUtils.isEmpty(result.getResult())) {
                // The result is lowercased, so "SUCCESS" becomes "success". A null or empty result
                // leaves the key out.
                String resultStatus = result.getResult().toLowerCase();
                callbackData.put("result", resultStatus);
            }
            callbackData.put("pay_type", callbackPayType);
            // The extraData object is nested only when the map has entries. Example payload:
            // {"callback_data":{"result":"success","pay_type":"alipay","extraData":{...}}}.
            if (!CollectionUtils2.isMapEmpty(result.getExtraData())) {
                for (Map.Entry<String, Object> entry : result.getExtraData().entrySet()) {
                    extraData.put(entry.getKey(), entry.getValue());
                }
                callbackData.put("extraData", extraData);
            }
            jsonObject.put("callback_data", callbackData);
            jsHandler.jsCallback(jsonObject);
        } catch (JSONException e) {
            // Error code 11 is the same code EmptyPaymentMethod uses.
            jsHandler.jsCallbackError(11, e.getMessage());
        }
    }

    @Override
    public final BasePayData getPayData() {
        return payData;
    }

    /**
     * handle payment callback data
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().toString())) {
            try {
                JSONObject callbackData = new JSONObject();
                JSONObject response = new JSONObject();
                String callbackUrl = Objects.requireNonNull(data.getData()).toString();
                if (TextUtils.isEmpty(callbackUrl)) {
                    if (jsHandler != null) {
                        jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                    }
                    reportPaymentEnd(getKey(), ResultStatus.FAIL, "callback_url is null");
                    return true;
                }

                // The JS side receives, for example,
                // {"callback_data":{"result":"success","response":{"callback_url":"<uri>"}},"status":"success"}.
                response.put("callback_url", callbackUrl);
                callbackData.put("result", "success");
                callbackData.put("response", response);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("callback_data", callbackData);
                jsonObject.put("status", "success");

                // The success report is sent only together with the callback, so a missing handler
                // leaves the payment end unreported.
                if (jsHandler != null) {
                    jsHandler.jsCallback(jsonObject);
                    reportPaymentEnd(getKey(), ResultStatus.SUCCESS, jsonObject.toString());
                }
            } catch (Exception e) {
                // Any exception while building the payload becomes error 521 plus a "fail" report
                // carrying the exception text.
                if (jsHandler != null) {
                    jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                }
                reportPaymentEnd(getKey(), ResultStatus.FAIL, e.toString());
            }
            // Every path returns true, marking the result as handled.
            return true;
        }

        // No intent or no URI leads to error 521 and a "fail" report with "data is null".
        // StartForResultActivity.onRestart reaches this path by passing null.
        if (jsHandler != null) {
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
        }
        reportPaymentEnd(getKey(), ResultStatus.FAIL, "data is null");
        return true;
    }

    @Override
    public void onDestroy() {
        unregister(getKey());
    }

    @Override
    public void parasPayData(JSONObject dataJson) {
        // Each call replaces payData. optString gives "" for missing keys, so these fields are
        // never null.
        payData = new BasePayData();
        payData.payOrderNo = dataJson.optString("payOrderNo");
        payData.normalUrl = dataJson.optString("normalUrl");
        payData.appLinkUrl = dataJson.optString("applinkUrl");
        payData.idempotentId = dataJson.optString("idempotentId");

        payData.extendData = new HashMap<>();
        // institutionInfo.action is itself a JSON string that is parsed here. A missing object or
        // unparsable text gives an empty object, so actionObj is never null.
        JSONObject actionJson = dataJson.optJSONObject("institutionInfo");
        JSONObject actionObjCache;
        if (actionJson != null) {
            String actionStr = actionJson.optString("action");
            try {
                actionObjCache = new JSONObject(actionStr);
            } catch (JSONException e) {
                e.getMessage();
                actionObjCache = new JSONObject(); // 确保不为空
            }
        } else {
            actionObjCache = new JSONObject();
        }
        payData.actionObj = actionObjCache;
    }

    @Override
    public void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject jsonData) {
        // The start report must run first because it records start_timestamp for reportPaymentEnd.
        // Registration comes before the link opens so the redirect can find this instance.
        reportPaymentStart(getKey(), jsonData);
        registerActive(getKey(), this);
        this.jsHandler = jsHandler;
        String linkUrl = jsonData.optString("appLink");
        if (!TextUtils.isEmpty(linkUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
        } else {
            // Without an appLink, error 520 is sent. The instance stays registered until onDestroy
            // or a redirect removes it.
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
        }
    }
}
