/*
 * Runs a Google Pay checkout for a web JS handler and sends the outcome back to it as JSON.
 * startPayment keeps the handler and its parameters, registers this object under "googlepay" with
 * StartForResultActivity, and starts that activity. onActivityCreate then receives that activity,
 * builds a Google Pay request from the stored parameters, and hands the loadPaymentData task to
 * AutoResolveHelper. The result returns through onActivityResult, which turns success, cancel or
 * error into a callback payload and reports the end of the payment. mBaseJsHandler and mParams are
 * shared across these callbacks, so startPayment must run before the others, and onDestroy removes
 * the registration.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.meituan.android.internationalBase.utils.CollectionUtils;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.meituan.android.internationalBase.utils.I18nUtils;
import com.meituan.android.paymentchannel.activity.StartForResultActivity;
import com.meituan.android.paymentchannel.bean.GooglePayRequestBean;
import com.meituan.android.paymentchannel.bean.GooglePayResultBean;
import com.meituan.android.paymentchannel.utils.GooglePayUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries one payment from start to result, because the handler and parameters of the
 * current payment live in its fields.
 */
public class GooglePayPaymentMethod implements IPaymentMethod {

    /**
     * Receives every callback for this payment, including the unavailable-service toast case and
     * each result branch.
     */
    public BaseJsHandler mBaseJsHandler;
    /**
     * Raw payment parameters from the page; onActivityCreate reads merchant, price, card network
     * and token settings from them with optString, so missing keys come back as empty strings.
     */
    public JSONObject mParams;

    /**
     * Stores the state before registering and launching, since the launched activity later calls
     * back into this object and needs both fields.
     */
    @Override
    public final void startPayment(@NonNull Activity activity,
                                   @NonNull BaseJsHandler jsHandler,
                                   @NonNull JSONObject paymentParams) {
        reportPaymentStart("googlepay", paymentParams);
        mBaseJsHandler = jsHandler;
        mParams = paymentParams;

        // The registration key must match the one passed to start and the one removed in
        // onDestroy, or the activity cannot find this object.
        StartForResultActivity.registerMethod("googlepay", this);
        StartForResultActivity.start(activity, "googlepay");
    }

    /**
     * Returns true when it consumes the result, so callers can pass any activity result here and
     * let unmatched request codes fall through.
     */
    @Override
    public final boolean onActivityResult(int uniqueId, int resultCode, Intent data) {
        reportLogan("GooglePayPaymentMethod | onActivityResult resultCode: " + resultCode);
        // 10000 is the request code passed to AutoResolveHelper.resolveTask
        if (uniqueId == 10000) {
            // Each handled branch sends exactly one callback to the page and one end report, with
            // status FAIL, SUCCESS or CANCEL to match.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data == null) {
                        mBaseJsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                        reportPaymentEnd("googlepay", PaymentStatus.FAIL, "data is null");
                        break;
                    }

                    // Missing intent data and missing payment data are both reported to the page
                    // as invalid parameters rather than as a Google Pay error.
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    if (paymentData == null) {
                        mBaseJsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                        reportPaymentEnd("googlepay", PaymentStatus.FAIL, "paymentData is null");
                        break;
                    }

                    try {
                        reportLogan("GooglePayPaymentMethod | origin paymentData: " + paymentData.toJson());

                        // Parses the Google Pay response JSON into a bean; the null checks below
                        // protect every nested field that the response building dereferences.
                        GooglePayResultBean resultBean = GlobalJsonUtils.fromJson(paymentData.toJson(),
                                GooglePayResultBean.class);

                        if (resultBean == null
                                || resultBean.paymentMethodData == null
                                || resultBean.paymentMethodData.info == null
                                || resultBean.paymentMethodData.tokenizationData == null) {
                            mBaseJsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                            reportPaymentEnd("googlepay", PaymentStatus.FAIL, "bean is invalid");
                            break;
                        }

                        reportLogan("GooglePayPaymentMethod | GooglePayResultBean: "
                                + GlobalJsonUtils.toJson(resultBean));

                        JSONObject response = new JSONObject();
                        response.put("pay_type", "googlepay");
                        response.put("cardDetails", resultBean.paymentMethodData.info.cardDetails);
                        response.put("cardNetwork", resultBean.paymentMethodData.info.cardNetwork);
                        // A billing address is optional; when it is null, addressStr stays null
                        // and the page receives an empty object instead of null, for example
                        // "billingAddress":{}.
                        String addressStr = resultBean.paymentMethodData.info.billingAddress == null ? null
                                : GlobalJsonUtils.toJson(resultBean.paymentMethodData.info.billingAddress);
                        response.put("billingAddress", TextUtils.isEmpty(addressStr) ? new JSONObject() : new JSONObject(addressStr));
                        // The token is passed on unchanged as a string for the page to forward.
                        response.put("tokenizationDataToken", resultBean.paymentMethodData.tokenizationData.token);

                        JSONObject callbackData = new JSONObject();
                        callbackData.put("response", response);
                        callbackData.put("result", "success");

                        // The payload is nested as status, then callback_data, then result and
                        // response, the same outer shape the cancel and error branches use.
                        JSONObject callbackResult = new JSONObject();
                        callbackResult.put("callback_data", callbackData);
                        callbackResult.put("status", "success");
                        mBaseJsHandler.jsCallback(callbackResult);
                        reportPaymentEnd("googlepay", PaymentStatus.SUCCESS, callbackResult.toString());
                    } catch (JSONException e) {
                        reportLogan("GooglePayPaymentMethod | onActivityResult Activity.RESULT_OK JSONException: "
                                + e.getMessage());
                    }

                    break;
                // A user cancel is not an error: the outer status is "success" and only
                // callback_data.result says "cancel".
                case Activity.RESULT_CANCELED:
                    JSONObject cancelResult = new JSONObject();
                    try {
                        JSONObject callbackData = new JSONObject();
                        callbackData.put("result", "cancel");

                        cancelResult.put("status", "success");
                        cancelResult.put("callback_data", callbackData);
                    } catch (JSONException e) {
                        reportLogan("GooglePayPaymentMethod | onActivityResult Activity.RESULT_CANCELED JSONException: "
                                + e.getMessage());
                    }
                    mBaseJsHandler.jsCallback(cancelResult);
                    reportPaymentEnd("googlepay", PaymentStatus.CANCEL, cancelResult.toString());
                    break;
                // The error code is always the generic unknown error; only the message varies.
                case AutoResolveHelper.RESULT_ERROR:
                    JSONObject errorResult = new JSONObject();
                    try {
                        errorResult.put("status", "fail");
                        errorResult.put("error_code", KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode());
                        // Uses the Google status message when the intent carries a Status and
                        // falls back to the generic message otherwise.
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        errorResult.put("error_message",
                                status != null ?
                                        status.getStatusMessage() :
                                        KNBJsErrorInfo.Error_500_Unknown_Error.getErrorMsg());
                    } catch (Exception e) {
                        reportLogan("GooglePayPaymentMethod | onActivityResult Activity.RESULT_ERROR JSONException: "
                                + e.getMessage());
                    }
                    mBaseJsHandler.jsCallback(errorResult);
                    reportPaymentEnd("googlepay", PaymentStatus.FAIL, errorResult.toString());
                    break;
            }
            // The result is treated as handled whenever the request code matches, whatever result
            // code came back.
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityCreate(Activity activity) {
        // check the usability of google pay service
        if (!GooglePayUtils.isGooglePlayAvailable(activity)) {
            // Before any request is built, the user sees a localized toast with an English
            // fallback text.
            ToastUtils.show(activity,
                    I18nUtils.getText("api_payfe_mtic_googlepay_unavailable", "Google Pay service is unavailable."));
            // The page receives status "success" with result "toast", while the end report records
            // FAIL, so the page can tell this case apart from a cancel or an error.
            JSONObject callbackResult = new JSONObject();
            try {
                JSONObject callbackData = new JSONObject();
                callbackData.put("result", "toast");

                callbackResult.put("status", "success");
                callbackResult.put("callback_data", callbackData);
            } catch (JSONException e) {
                // ignore
            }
            mBaseJsHandler.jsCallback(callbackResult);
            reportPaymentEnd("googlepay", PaymentStatus.FAIL, callbackResult.toString());
            return;
        }

        // start GooglePay
        reportLogan("GooglePayPaymentMethod | startPayment data: " + mParams.toString());
        // The bean must already hold a first allowed payment method and its nested parameter
        // objects, because only entry 0 is filled in and none are created here.
        GooglePayRequestBean requestBean = new GooglePayRequestBean();
        requestBean.merchantInfo.merchantId = mParams.optString("merchantId");
        requestBean.merchantInfo.merchantName = mParams.optString("merchantName");

        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification
                .parameters.publicKey = mParams.optString("publicKey");

        requestBean.transactionInfo.totalPrice = mParams.optString("totalPrice");
        requestBean.transactionInfo.currencyCode = mParams.optString("currencyCode");
        requestBean.transactionInfo.countryCode = mParams.optString("countryCode");

        requestBean.allowedPaymentMethods
                .get(0).parameters
                .allowedCardNetworks = GlobalJsonUtils.jsonArrayToStringList(mParams.optJSONArray("allowedCardNetworks"));
        // Falls back to CRYPTOGRAM_3DS when the page gives no auth methods; a list such as
        // ["PAN_ONLY"] is used as given.
        List<String> allowedAuthMethods = GlobalJsonUtils.jsonArrayToStringList(mParams.optJSONArray("allowedAuthMethods"));
        requestBean.allowedPaymentMethods
                .get(0).parameters
                .allowedAuthMethods = CollectionUtils.isEmpty(allowedAuthMethods) ?
                        Collections.singletonList("CRYPTOGRAM_3DS") :
                        allowedAuthMethods;

        // An empty or missing tokenType becomes "DIRECT", and an empty protocolVersion below
        // becomes "ECv2"; any non-empty value from the page is kept.
        String tokenType = mParams.optString("tokenType");
        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification.type =
                TextUtils.isEmpty(tokenType) ? "DIRECT" : tokenType;

        String protocolVersion = mParams.optString("protocolVersion");
        requestBean.allowedPaymentMethods.get(0).tokenizationSpecification
                .parameters.protocolVersion = TextUtils.isEmpty(protocolVersion) ? "ECv2" : protocolVersion;

        // The wallet environment comes from the app's test-environment check, so test builds reach
        // the Google Pay test environment and all other builds reach production.
        int walletEnvironment =
                CipsInfoHelper.checkTestEnvironment(activity) ?
                        WalletConstants.ENVIRONMENT_TEST :
                        WalletConstants.ENVIRONMENT_PRODUCTION;

        PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(walletEnvironment)
                        .build());
        // The bean's toString output is the request JSON that PaymentDataRequest.fromJson parses,
        // so that method has to produce the full request document.
        String request = requestBean.toString();
        reportLogan("GooglePayPaymentMethod | environmentType: "
                + walletEnvironment
                + "; beanString: "
                + request);

        Task<PaymentData> task = paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request));
        // The payment sheet's result returns with this request code, which onActivityResult
        // matches against uniqueId.
        AutoResolveHelper.resolveTask(task, activity, 10000);
    }

    @Override
    public final void onDestroy() {
        // Uses the same key as registerMethod in startPayment.
        StartForResultActivity.unregisterMethod("googlepay");
    }
}
