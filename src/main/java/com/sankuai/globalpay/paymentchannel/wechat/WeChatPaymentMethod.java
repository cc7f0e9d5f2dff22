/*
 * Drives a WeChat Pay payment requested from a web page and reports the outcome through a JS
 * handler. startPayment reads sdkData from the action object, registers this instance as the
 * active wechatpay method, builds a PayReq and checks that WeChat is installed. It then passes
 * ApiSupportCheckTask and PaySendCallback to TaskExecutor for the API-level check and the send.
 * Early errors, failures found by those helpers and the response read in onActivityResult are each
 * turned into a PaymentResult by toPaymentResult. sendResultToJs then delivers it through the
 * jsHandler stored by startPayment.
 */
package com.sankuai.globalpay.paymentchannel.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.PaymentResult;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.bean.WechatPay;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.globalpay.service.util.collection.CollectionUtils2;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.globalpay.service.util.task.TaskExecutor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {
    public static final int DEFAULT_CODE = 0;
    /**
     * Assigned only when actionObj is non-null, so a call without an action object keeps the
     * previous value.
     */
    public String sdkData;

    @Override
    public String getKey() {
        return "wechatpay";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the result Bundle from the wechat_result extra and lets WeChatResp.fromBundle fill
        // errCode; returns true whatever the requestCode or resultCode.
        Bundle bundle = data.getBundleExtra("wechat_result");
        BaseResp resp = new WeChatResp();
        resp.fromBundle(bundle);
        PaymentResult paymentResult = toPaymentResult(resp);
        sendResultToJs(paymentResult);
        return true;
    }

    @Override
    public void parasPayData(JSONObject payInfo) {
        super.parasPayData(payInfo);
        JSONObject actionObj = payData.actionObj;
        if (actionObj != null) {
            sdkData = actionObj.optString("sdkData");
        }
    }

    @Override
    public void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject paymentData) {
        reportPaymentStart("wechatpay", paymentData);
        // Stored before any early return because sendResultToJs calls jsHandler directly on each
        // error path below.
        this.jsHandler = jsHandler;
        extraJson = paymentData;
        parasPayData(paymentData);

        // Registration comes before the empty-action check, so a payment that returns early is
        // still registered as active.
        AbstractPaymentMethod.registerActive("wechatpay", this);

        // A missing or empty action object ends the call with no toast and no JS callback.
        if (payData.actionObj == null || payData.actionObj.length() <= 0) {
            return;
        }

        // 启动支付
        PayReq request = null;
        IWXAPI msgApi = null;
        WechatPay wechatPay = null;
        msgApi = WXApiHolder.getApi(activity.getApplicationContext());
        try {
            // Any exception from Gson or from building extData sets request to null, which sends
            // the flow to the default error path below.
            wechatPay = GlobalJsonUtils.getGson().fromJson(sdkData, WechatPay.class);
            if (wechatPay != null) {
                request = new PayReq();
                request.appId = wechatPay.getAppid();
                request.partnerId = wechatPay.getPartnerid();
                request.prepayId = wechatPay.getPrepayid();
                request.nonceStr = wechatPay.getNoncestr();
                request.timeStamp = wechatPay.getTimestamp();
                request.packageValue = wechatPay.getPackageValue();
                request.sign = wechatPay.getSign();

                // extData is a JSON string; for example, payOrderNo 12345 gives orderId "12345"
                // with scene "globalPay".
                JSONObject o = new JSONObject();
                o.put("orderId", String.valueOf(payData.payOrderNo));
                o.put("scene", "globalPay");
                request.extData = o.toString();

                request.transaction = "meituanpayment";
            }
        } catch (Exception e) {
            e.getMessage();
            request = null;
        }

        // Reached when sdkData parsed to null, when building the request threw, or when getApi had
        // no cached instance and the application context was null.
        if (request == null || msgApi == null) {
            ToastUtils.showDefaultErrorToast(activity);
            PaymentResult paymentResult = toPaymentResult(defaultErrorParams());
            sendResultToJs(paymentResult);
            return;
        }

        // When WeChat is absent, the API-level task is never scheduled.
        if (!msgApi.isWXAppInstalled()) {
            String defaultWechatInvalidMsg = MiscHelper.getI18nTextService().getText(
                    "api_payfe_intlcashier_wechat_unavailable",
                    "WeChat is not installed or the version is too low, please change the payment method.");
            ToastUtils.showToast(activity, defaultWechatInvalidMsg);
            PaymentResult paymentResult = toPaymentResult(errorParams(defaultWechatInvalidMsg));
            sendResultToJs(paymentResult);
            return;
        }

        // 判断是否支持微信支付API
        TaskExecutor.execute(new ApiSupportCheckTask(this, msgApi, activity), new PaySendCallback(this, activity, msgApi, request));
    }

    /**
     * 将支付结果封装为PaymentResult对象
     *
     * @param resp 支付结果
     * @return 返回PaymentResult对象
     */
    public final PaymentResult toPaymentResult(Object resp) {
        // 封装支付结果
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setPayType("wechatpay");

        // Maps, such as the error parameters passed from the failure paths, become extraData with
        // the toast result; the cast is unchecked.
        if (resp instanceof Map) {
            paymentResult.setResultToast();
            paymentResult.setExtraData((Map<String, Object>) resp);
        } else if (resp instanceof BaseResp) {
            BaseResp baseResp = (BaseResp) resp;
            paymentResult.setReportRespData(GlobalJsonUtils.getGson().toJson(baseResp));
            // ERR_OK gives success, ERR_USER_CANCEL gives cancel and any other code gives fail.
            // Cancel and fail also attach extraData; for example, a cancel yields errorCode equal
            // to ERR_USER_CANCEL and errorMessage 支付取消.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    paymentResult.setResultSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    // 取消支付
                    paymentResult.setResultCancel();

                    Map<String, Object> errorParams = new HashMap<>();
                    errorParams.put("errorCode", baseResp.errCode);
                    errorParams.put("errorMessage", "支付取消");
                    paymentResult.setExtraData(errorParams);
                }
                break;
                default: {
                    paymentResult.setResultFail();

                    Map<String, Object> errorParams = new HashMap<>();
                    errorParams.put("errorCode", baseResp.errCode);
                    errorParams.put("errorMessage", "支付失败");
                    paymentResult.setExtraData(errorParams);
                }
                break;
            }
        } else {
            // Any other input, null included, yields null instead of a PaymentResult.
            return null;
        }

        return paymentResult;
    }

    /**
     * 发送支付结果给JS
     *
     * @param result PaymentResult对象
     */
    public final void sendResultToJs(PaymentResult result) {
        // Builds {callback_data: {result, pay_type, extraData}} for jsHandler.jsCallback. The
        // result is lower-cased and left out when empty, and extraData is added only for a
        // non-empty map, with its values put unchanged.
        JSONObject json = new JSONObject();
        JSONObject callbackDataJson = new JSONObject();
        JSONObject extraDataJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(result.getResult())) {
                callbackDataJson.put("result", result.getResult().toLowerCase());
            }
            callbackDataJson.put("pay_type", "wechatpay");
            if (!CollectionUtils2.isMapEmpty(result.getExtraData())) {
                for (Map.Entry<String, Object> extraData : result.getExtraData().entrySet()) {
                    extraDataJson.put(extraData.getKey(), extraData.getValue());
                }
                callbackDataJson.put("extraData", extraDataJson);
            }
            json.put("callback_data", callbackDataJson);
            jsHandler.jsCallback(json);
        } catch (JSONException e) {
            // On a JSONException, the normal callback is replaced by jsCallbackError with code 11
            // and the exception message.
            jsHandler.jsCallbackError(11, e.getMessage());
        }
    }

}
