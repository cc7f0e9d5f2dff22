/*
 * Receives the Boolean from ApiSupportCheckTask and either stops or launches the WeChat payment.
 * True shows the localized unavailable toast and reports an error result to JS. False calls
 * sendReq with the PayReq built in WeChatPaymentMethod.startPayment. When sendReq returns false, a
 * default error toast and a default error result are sent instead; when it returns true, nothing
 * is reported from here.
 */
package com.sankuai.globalpay.paymentchannel.wechat;

import android.app.Activity;

import com.dianping.nvlbservice.MiscHelper;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.globalpay.service.util.task.TaskExecutor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class PaySendCallback implements TaskExecutor.TaskCallback<Boolean> {

    public final PayReq payReq;
    public final IWXAPI api;
    public final WeChatPaymentMethod paymentMethod;
    public final Activity activity;

    public PaySendCallback(WeChatPaymentMethod paymentMethod, Activity activity, IWXAPI msgApi, PayReq request) {
        this.paymentMethod = paymentMethod;
        this.activity = activity;
        this.api = msgApi;
        this.payReq = request;
    }

    @Override
    public void onSuccess(Boolean supportApi) {
        // True means the installed API level is below the threshold checked in
        // ApiSupportCheckTask.
        if (supportApi.booleanValue()) {
            String defaultWechatInvalidMsg = MiscHelper.getI18nTextService().getText(
                    "api_payfe_intlcashier_wechat_unavailable",
                    "WeChat is not installed or the version is too low, please change the payment method.");
            ToastUtils.showToast(activity, defaultWechatInvalidMsg);

            paymentMethod.sendResultToJs(paymentMethod.toPaymentResult(AbstractPaymentMethod.errorParams(defaultWechatInvalidMsg)));
        } else {
            // 启动支付
            boolean start = api.sendReq(payReq);
            if (!start) {
                ToastUtils.showDefaultErrorToast(activity);
                paymentMethod.sendResultToJs(paymentMethod.toPaymentResult(AbstractPaymentMethod.defaultErrorParams()));
            }
        }
    }
}
