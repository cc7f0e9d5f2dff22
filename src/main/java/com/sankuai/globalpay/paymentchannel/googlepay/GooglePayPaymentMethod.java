/*
 * Runs a Google Pay payment for a JS page and reports the outcome back to it through the JS
 * handler. startPayment stores the handler and arguments, registers this instance as active under
 * its key and opens StartForResultActivity. onActivityCreate builds the request and shows the
 * Google Pay sheet. onActivityResult turns the sheet's answer into a JSON callback and a
 * payment-end report. Both of those read the jsHandler and extraJson fields that startPayment
 * sets, so startPayment must run first.
 */
package com.sankuai.globalpay.paymentchannel.googlepay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.activity.StartForResultActivity;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.bean.GooglePayRequestBean;
import com.sankuai.globalpay.service.paymentchannel.bean.GooglePayResultBean;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayPaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {

    /**
     * Tags the Google Pay request so that onActivityResult can tell its result from others; a
     * result carrying any other code is left unhandled.
     */
    private static final int LOAD_PAYMENT_REQUEST_CODE = 10000;

    @Override
    public final String getKey() {
        // The same key is used for start and end reports, for registering and unregistering, as
        // the launch argument of the host activity and as pay_type in the success callback.
        return "googlepay";
    }

    /**
     * 启动支付流程。
     * <p>
     * 主要执行步骤包括：
     * 1. 校验当前设备是否支持并安装了 Google Play Services；
     * 2. 构建 {@link GooglePayRequestBean}，填充调用支付接口所需的完整参数；
     * 3. 根据环境构建 {@link PaymentsClient} 并启动 Google Pay UI 流程。
     *
     * @param activity 宿主Activity
     */
    @Override
    public final void onActivityCreate(Activity activity) {
        // 1. 首先检查环境，如果不可用，则立即返回并告知JS
        if (!GooglePayUtils.isGooglePlayServicesAvailable(activity)) {
            // Without Play services, the page gets a toast and a callback with status "success"
            // and result "toast", while the end report says FAIL; the activity is then finished
            // and nothing else runs.
            String toastMessage = MiscHelper.getI18nTextService().getText("api_payfe_mtic_googlepay_unavailable", "Google Pay service is unavailable.");
            ToastUtils.show(activity, toastMessage);
            JSONObject errorJson = new JSONObject();
            try {
                JSONObject callbackData = new JSONObject();
                callbackData.put("result", "toast");
                errorJson.put("status", "success");
                errorJson.put("callback_data", callbackData);
            } catch (JSONException e) {
                // 忽略
            }
            // The callback is sent even if building the JSON failed, in which case it may be
            // partly filled.
            jsHandler.jsCallback(errorJson);
            reportPaymentEnd(getKey(), ResultStatus.FAIL, errorJson.toString());
            activity.finish();
            return;
        }

        // Logs the raw arguments before any of them are mapped into the request.
        String typeString = "GooglePayPaymentMethod | startPayment data: " + extraJson.toString();
        reportLogan(typeString);
        // Every get(0) below needs the new bean to come with at least one entry in
        // allowedPaymentMethods; with none, get(0) throws.
        GooglePayRequestBean requestBean = new GooglePayRequestBean();
        // optString gives an empty string for a missing key, so absent merchant, key or amount
        // values reach the request as "" rather than failing here.
        requestBean.merchantInfo.merchantId = extraJson.optString("merchantId");
        requestBean.merchantInfo.merchantName = extraJson.optString("merchantName");
        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification.parameters.publicKey = extraJson.optString("publicKey");
        requestBean.transactionInfo.totalPrice = extraJson.optString("totalPrice");
        requestBean.transactionInfo.currencyCode = extraJson.optString("currencyCode");
        requestBean.transactionInfo.countryCode = extraJson.optString("countryCode");
        requestBean.allowedPaymentMethods.get(0).parameters.allowedCardNetworks = GlobalJsonUtils.jsonArrayToStringList(extraJson.optJSONArray("allowedCardNetworks"));
        List<String> allowedAuthMethods = GlobalJsonUtils.jsonArrayToStringList(extraJson.optJSONArray("allowedAuthMethods"));
        // An empty or missing allowedAuthMethods falls back to a one-item list; for example, args
        // without that key send ["CRYPTOGRAM_3DS"].
        requestBean.allowedPaymentMethods.get(0).parameters.allowedAuthMethods = CollectionUtils2.isListEmpty(allowedAuthMethods) ? Collections.singletonList("CRYPTOGRAM_3DS") : allowedAuthMethods;
        String tokenType = extraJson.optString("tokenType");
        // Same pattern: no tokenType gives "DIRECT", and no protocolVersion gives "ECv2".
        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification.type = TextUtils.isEmpty(tokenType) ? "DIRECT" : tokenType;
        String protocolVersion = extraJson.optString("protocolVersion");
        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification.parameters.protocolVersion = TextUtils.isEmpty(protocolVersion) ? "ECv2" : protocolVersion;
        // The Wallet environment follows the app's test-environment check: test builds talk to
        // ENVIRONMENT_TEST, all others to ENVIRONMENT_PRODUCTION.
        int environmentType = CipsInfoHelper.checkTestEnvironment(activity) ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(environmentType).build();
        PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);
        // The bean's toString output is both logged and parsed by PaymentDataRequest.fromJson, so
        // it must be the request's JSON form.
        String beanString = requestBean.toString();
        reportLogan("GooglePayPaymentMethod | environmentType: " + environmentType + "; beanString: " + beanString);
        // resolveTask shows the Google Pay UI when needed and delivers the result to the
        // activity's onActivityResult with request code 10000.
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(beanString)), activity, LOAD_PAYMENT_REQUEST_CODE);
    }

    /**
     * 处理 Google Pay UI 返回的 Activity 结果。
     *
     * @param requestCode 请求码，应为 LOAD_PAYMENT_REQUEST_CODE
     * @param resultCode  结果码: RESULT_OK, RESULT_CANCELED, RESULT_ERROR
     * @param data        支付结果
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String typeString = "GooglePayPaymentMethod | onActivityResult resultCode: " + resultCode;
        reportLogan(typeString);

        // Returning false tells the caller this result is not Google Pay's.
        if (requestCode != LOAD_PAYMENT_REQUEST_CODE) {
            return false;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:
                // Both null cases answer the page with error 521 and report FAIL with a short
                // reason.
                if (null == data) {
                    jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                    reportPaymentEnd(getKey(), ResultStatus.FAIL, "data is null");
                    return true;
                }
                PaymentData paymentData = PaymentData.getFromIntent(data);
                if (null == paymentData) {
                    jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                    reportPaymentEnd(getKey(), ResultStatus.FAIL, "paymentData is null");
                    return true;
                }
                try {
                    // Only the length of the payment data is logged, not its content.
                    String paymentDataJsonString = paymentData.toJson();

                    typeString = "GooglePayPaymentMethod | origin paymentData length: " + paymentDataJsonString.length();
                    reportLogan(typeString);

                    Gson gson = new Gson();
                    JSONObject callbackData = null;
                    JSONObject jsonObject = null;
                    JSONObject response = null;
                    // Gson maps the payment data JSON onto the result bean; the lines below read
                    // paymentMethodData.info and paymentMethodData.tokenizationData from it.
                    GooglePayResultBean googlePayResultBean = gson.fromJson(paymentDataJsonString, GooglePayResultBean.class);

                    typeString = "GooglePayPaymentMethod | GooglePayResultBean cardNetwork: " + googlePayResultBean.paymentMethodData.info.cardNetwork;
                    reportLogan(typeString);

                    jsonObject = new JSONObject();
                    jsonObject.put("pay_type", getKey());
                    jsonObject.put("cardDetails", googlePayResultBean.paymentMethodData.info.cardDetails);
                    jsonObject.put("cardNetwork", googlePayResultBean.paymentMethodData.info.cardNetwork);
                    // A null billing address becomes an empty object; otherwise Gson serializes it
                    // and it is reparsed, so the page receives a nested object rather than a
                    // string.
                    jsonObject.put("billingAddress", (googlePayResultBean.paymentMethodData.info.billingAddress == null) ? new JSONObject():new JSONObject(gson.toJson(googlePayResultBean.paymentMethodData.info.billingAddress)));
                    jsonObject.put("tokenizationDataToken", googlePayResultBean.paymentMethodData.tokenizationData.token);

                    // The final shape is
                    // {"status":"success","callback_data":{"result":"success","response":{pay_type,
                    // cardDetails, cardNetwork, billingAddress, tokenizationDataToken}}}.
                    response = new JSONObject();
                    response.put("response", jsonObject);
                    response.put("result", "success");
                    callbackData = new JSONObject();
                    callbackData.put("callback_data", response);
                    callbackData.put("status", "success");
                    jsHandler.jsCallback(callbackData);
                    String resultData = callbackData.toString();
                    reportPaymentEnd(getKey(), ResultStatus.SUCCESS, resultData);
                } catch (JSONException e) {
                    // On a JSONException the error is only logged; the page gets no callback and
                    // no payment end is reported for this result.
                    typeString = "GooglePayPaymentMethod | onActivityResult Activity.RESULT_OK JSONException: " + e.getMessage();
                    reportLogan(typeString);
                }
                break;

            case Activity.RESULT_CANCELED:
                // Cancel uses the same shape as the unavailable case, with status "success" but
                // result "cancel", and is reported as CANCEL.
                JSONObject callbackError = new JSONObject();
                try {
                    JSONObject callbackData = new JSONObject();
                    callbackData.put("result", "cancel");
                    callbackError.put("status", "success");
                    callbackError.put("callback_data", callbackData);
                } catch (JSONException e) {
                    typeString = "GooglePayPaymentMethod | onActivityResult Activity.RESULT_CANCELED JSONException: " + e.getMessage();
                    reportLogan(typeString);
                }
                jsHandler.jsCallback(callbackError);
                reportPaymentEnd(getKey(), ResultStatus.CANCEL, callbackError.toString());
                break;

            case AutoResolveHelper.RESULT_ERROR:
                // The error case reports status "fail" with the unknown-error code; its message
                // comes from the Google Play Status when the intent carries one, else the default
                // unknown-error text.
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("status", "fail");
                    resultObject.put("error_code", KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode());
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    String errorMessage = status != null ? status.getStatusMessage() : KNBJsErrorInfo.Error_500_Unknown_Error.getErrorMsg();
                    resultObject.put("error_message", errorMessage);
                } catch (Exception e) {
                    // Any exception is caught here, so the page still gets whatever fields were
                    // put before the failure.
                    typeString = "GooglePayPaymentMethod | onActivityResult Activity.RESULT_ERROR JSONException: " + e.getMessage();
                    reportLogan(typeString);
                }
                jsHandler.jsCallback(resultObject);
                reportPaymentEnd(getKey(), ResultStatus.FAIL, resultObject.toString());
                break;
        }
        // Any other result code skips every branch, sends no callback and is still reported as
        // handled.
        return true;
    }

    @Override
    public final void onDestroy() {
        // Drops the active registration under this key when the host activity goes away.
        AbstractPaymentMethod.unregister(getKey());
    }

    /**
     * 启动一个新的 Activity 来处理支付结果的返回
     *
     * @param context  当前上下文
     * @param jsHandler JS 回调处理器
     * @param args 参数
     */
    @Override
    public final void startPayment(Activity context, BaseJsHandler jsHandler, JSONObject args) {
        // The start report is sent before the handler and arguments are stored.
        reportPaymentStart(getKey(), args);
        this.jsHandler = jsHandler;
        this.extraJson = args;
        // The launched activity receives only the key; the registration made just before holds
        // this instance under that same key.
        AbstractPaymentMethod.registerActive(getKey(), this);
        StartForResultActivity.start(context, getKey());
    }
}
