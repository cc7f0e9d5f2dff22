/*
 * Drives an Alipay HK authorization round trip for a web page's JS handler. startPayment stores
 * the handler and activity, lets parasPayData choose a URL, and opens it with an ACTION_VIEW
 * intent; the answer comes back through onActivityResult as a Uri. parsePaymentResult turns that
 * Uri, or an error map, into a PaymentResult that succeeds only when the Uri's authState matches
 * expectedAuthState and it carries an authCode, so startPayment must run first on the same
 * instance.
 */
package com.sankuai.globalpay.paymentchannel.alipayhk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.PaymentResult;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AlipayHKBasePaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {

    public Activity activity;
    /**
     * Set in startPayment from the authState entry, which parasPayData fills with the idempotent
     * id; because TextUtils.equals treats two nulls as equal, a missing state on both sides still
     * needs a non-empty authCode to succeed.
     */
    public String expectedAuthState;

    public abstract boolean isAppInstalled(Context context);

    @Override
    public final String getKey() {
        return "alipay_hk";
    }

    /**
     * Without a data Uri it reports the JS error and FAIL; otherwise it sends the parsed result
     * and reports it upper-cased, or FAIL when the result is null. An unknown callback_paytype
     * parses to null, so nothing is sent or reported. Returns true in every case.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String payType = "alipay_hk";
        if (data == null || data.getData() == null) {
            if (jsHandler != null) {
                jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            }
            reportPaymentEnd(payType, ResultStatus.FAIL, "data null");
            return true;
        }
        Uri uri = data.getData();
        PaymentResult paymentResult = parsePaymentResult(uri);
        if (paymentResult != null) {
            String result = paymentResult.getResult();
            // The Uri's callback_paytype replaces the default, so a return tagged alipay is
            // reported under that type rather than alipay_hk.
            if (paymentResult.getPayType() != null) {
                payType = paymentResult.getPayType();
            }
            sendCallbackResult(paymentResult, payType);
            reportPaymentEnd(payType, result != null ? result.toUpperCase() : ResultStatus.FAIL, uri.toString());
        }
        return true;
    }

    /**
     * The handler, activity and extra JSON are stored before parasPayData so its error toast can
     * reach the activity, and parasPayData must fill payData before the checks below read it.
     */
    @Override
    public final void startPayment(Activity activity, BaseJsHandler handler, JSONObject extraDataJson) {
        reportPaymentStart("alipay_hk", extraDataJson);
        registerActive("alipay_hk", this);
        this.jsHandler = handler;
        this.activity = activity;
        this.extraJson = extraDataJson;
        parasPayData(extraDataJson);
        if (activity == null || activity.getApplicationContext() == null) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(parsePaymentResult(defaultErrorParams()), "alipay_hk");
            reportPaymentEnd("alipay_hk", ResultStatus.FAIL, "activity null");
            return;
        }

        //校验app是否安装
        if (TextUtils.equals("alipay_hk", "alipay") && !isAppInstalled(activity.getApplicationContext())) {
            String notFoundMsg = MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_app_uninstalled", "App not installed, please install or use other payment methods.");
            ToastUtils.showToast(activity, notFoundMsg);
            sendCallbackResult(parsePaymentResult(errorParams(notFoundMsg)), "alipay_hk");
            reportPaymentEnd("alipay_hk", ResultStatus.FAIL, notFoundMsg);
            return;
        }

        if (payData == null) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(parsePaymentResult(defaultErrorParams()), "alipay_hk");
            reportPaymentEnd("alipay_hk", ResultStatus.FAIL, "payData empty");
            return;
        }

        // These entries exist only if parasPayData found a URL; otherwise isNeedSign is null and
        // the flow ends in the url empty branch.
        String isNeedSign = (String) payData.extendData.get("is_need_sign");
        String url = (String) payData.extendData.get("url");
        expectedAuthState = (String) payData.extendData.get("authState");

        if (TextUtils.equals(isNeedSign, "true") && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The outcome arrives later through onActivityResult, not from this call.
            activity.startActivity(intent);
        } else {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(parsePaymentResult(defaultErrorParams()), "alipay_hk");
            reportPaymentEnd("alipay_hk", ResultStatus.FAIL, "url empty");
        }
    }


    /**
     * A Map such as the error parameters becomes a toast-type alipay_hk result carrying the map as
     * extra data. For a Uri, callback_paytype=alipay_hk&authState=X&authCode=abc with
     * expectedAuthState X succeeds with extra data {authCode=abc}; a different authState or a
     * missing authCode fails. Any other pay type or object type gives null.
     */
    public final PaymentResult parsePaymentResult(Object object) {
        if (object instanceof Map) {
            PaymentResult paymentResult = new PaymentResult();
            paymentResult.setPayType("alipay_hk");
            paymentResult.setResultToast();
            paymentResult.setExtraData((Map<String, Object>) object);
            return paymentResult;
        } else if (object instanceof Uri) {
            PaymentResult paymentResult = new PaymentResult();
            paymentResult.setReportRespData(object.toString());
            Uri uri = (Uri) object;
            String payType = uri.getQueryParameter("callback_paytype");
            String authState = uri.getQueryParameter("authState");
            String authCode = uri.getQueryParameter("authCode");
            if (!TextUtils.equals(payType, "alipay") && !TextUtils.equals(payType, "alipay_hk")) {
                return null;
            }
            paymentResult.setPayType(payType);
            if (TextUtils.equals(authState, expectedAuthState) && !TextUtils.isEmpty(authCode)) {
                paymentResult.setResultSuccess();
                Map<String, Object> extraData = new HashMap<>();
                extraData.put("authCode", authCode);
                paymentResult.setExtraData(extraData);
            } else {
                paymentResult.setResultFail();
            }
            return paymentResult;
        }
        return null;
    }


    /**
     * Prefers the app link URL and falls back to the normal URL; if both are empty it only toasts
     * and leaves extendData without the url, authState and is_need_sign keys.
     */
    @Override
    public final void parasPayData(JSONObject extraDataJson) {
        super.parasPayData(extraDataJson);
        String url = this.payData.appLinkUrl;
        if (TextUtils.isEmpty(url))
            url = payData.normalUrl;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showDefaultErrorToast(activity);
            return;
        }
        payData.extendData.put("url", url);
        payData.extendData.put("authState", payData.idempotentId);
        payData.extendData.put("is_need_sign", "true");
    }
}
