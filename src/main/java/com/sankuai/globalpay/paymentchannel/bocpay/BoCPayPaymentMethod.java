/*
 * Pays with BoCPay by opening a URL from the request in another app, then maps the returned URI to
 * a result for the JS side. startPayment registers this instance under "bocpay" and stores the
 * handler and request. After parasPayData, it checks the activity, the installed app,
 * payData.actionObj and that object's "url" field, and sends a fail result when any of them is
 * missing. onActivityResult parses the data URI of the returned intent through parseCallbackResult
 * and forwards the result.
 */
package com.sankuai.globalpay.paymentchannel.bocpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.PaymentResult;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BoCPayPaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {
    @Override
    public void startPayment(Activity activity, BaseJsHandler baseJsHandler, JSONObject extraJson) {
        reportPaymentStart("bocpay", extraJson);
        AbstractPaymentMethod.registerActive("bocpay", this);
        this.jsHandler = baseJsHandler;
        this.extraJson = extraJson;
        // payData is read right after this call, so the call must come before the checks below.
        this.parasPayData(this.extraJson);
        if (activity == null || activity.getApplicationContext() == null) {
            ToastUtils.a(activity);
            sendCallbackResult(parseCallbackResult(defaultErrorParams()), "bocpay");
            reportPaymentEnd("bocpay", ResultStatus.FAIL, "activity null");
            return;
        }
        if (!PaymentAppDetector.isBocpayInstalled(activity.getApplicationContext())) {
            String text = MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_app_uninstalled", "App not installed, please install or use other payment methods.");
            ToastUtils.b(activity, text);
            Object data = AbstractPaymentMethod.errorParams(text);
            PaymentResult result = parseCallbackResult(data);
            sendCallbackResult(result, "bocpay");
            reportPaymentEnd("bocpay", ResultStatus.FAIL, text);
            return;
        }
        // An actionObj that is null or has no keys is treated like a missing pay request.
        if (this.payData == null || this.payData.actionObj == null || this.payData.actionObj.length() == 0) {
            ToastUtils.a(activity);
            sendCallbackResult(parseCallbackResult(defaultErrorParams()), "bocpay");
            reportPaymentEnd("bocpay", ResultStatus.FAIL, "payData empty");
            return;
        }
        String url = this.payData.actionObj.optString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.a(activity);
            sendCallbackResult(parseCallbackResult(defaultErrorParams()), "bocpay");
            reportPaymentEnd("bocpay", ResultStatus.FAIL, "url empty");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Nothing is sent to the JS side at this point; the shown code reports the outcome only
        // from onActivityResult.
        activity.startActivity(intent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any intent with a data URI is parsed as a BoCPay
        // return.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            PaymentResult result = parseCallbackResult(uri);
            String status = result.getResult();
            sendCallbackResult(result, "bocpay");
            // The status is uppercased for reporting and falls back to FAIL when the result has
            // none.
            reportPaymentEnd("bocpay", (status != null ? status.toUpperCase() : ResultStatus.FAIL), uri.toString());
        } else {
            // Without a data URI the JS side gets a 521 error, sent only if a handler was stored.
            if (this.jsHandler != null) {
                this.jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            }
            reportPaymentEnd("bocpay", ResultStatus.FAIL, "data null");
        }
        // Returns true on every path, so every result passed here counts as handled.
        return true;
    }

    @Override
    public String getKey() {
        return "bocpay";
    }

    /**
     * Starts from a fail result and upgrades it only when the argument is a Uri, its
     * callback_paytype is "bocpay", and its content parameter, URL-decoded as UTF-8, is JSON with
     * result_code "00". For example, content that decodes to {"result_code":"00"} succeeds, while
     * "05" or a missing result_code stays fail.
     */
    public static PaymentResult parseCallbackResult(Object uri) {
        PaymentResult resp = new PaymentResult();
        resp.setPayType("bocpay");
        resp.setResultFail();
        if (!(uri instanceof Uri)) return resp;
        Uri calledDataUri = (Uri) uri;
        // The raw URI is kept for reporting even when a later check fails.
        resp.setReportRespData(uri.toString());
        if (!TextUtils.equals(calledDataUri.getQueryParameter("callback_paytype"),
                "bocpay")) return resp;
        String retResultCode;
        try {
            String retCallbackJson = URLDecoder.decode(calledDataUri.getQueryParameter("content"),
                    "UTF-8");
            JSONObject callbackJson = new JSONObject(retCallbackJson);
            retResultCode = callbackJson.getString("result_code");
        } catch (UnsupportedEncodingException | JSONException e) {
            return resp;
        }
        if (TextUtils.equals(retResultCode, "00")) resp.setResultSuccess();
        return resp;
    }
}
