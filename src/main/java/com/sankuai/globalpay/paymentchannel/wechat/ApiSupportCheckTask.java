/*
 * Runs as a Callable that asks the WeChat API object for the app's supported API level and returns
 * true when that level is below 0x22000001. WeChatPaymentMethod passes it to TaskExecutor together
 * with a PaySendCallback, which receives the Boolean. If the query throws, the task itself shows
 * the localized unavailable toast, sends an error result to JS through paymentMethod, and returns
 * false.
 */
package com.sankuai.globalpay.paymentchannel.wechat;

import android.app.Activity;

import com.dianping.nvlbservice.MiscHelper;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.Callable;

/**
 * 返回true表示已安装的微信支付API版本过低
 */
public final class ApiSupportCheckTask implements Callable<Boolean> {
    public final WeChatPaymentMethod paymentMethod;
    public final IWXAPI api;
    public final Activity activity;

    public ApiSupportCheckTask(WeChatPaymentMethod paymentMethod, IWXAPI api, Activity activity) {
        this.paymentMethod = paymentMethod;
        this.api = api;
        this.activity = activity;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            // The comparison is strict, so a level equal to 0x22000001 yields false.
            return api.getWXAppSupportAPI() < 0x22000001;
        } catch (Exception e) {
            String defaultWechatInvalidMsg = MiscHelper.getI18nTextService().getText(
                    "api_payfe_intlcashier_wechat_unavailable",
                    "WeChat is not installed or the version is too low, please change the payment method.");
            e.getMessage();
            ToastUtils.showToast(activity, defaultWechatInvalidMsg);
            paymentMethod.sendResultToJs(paymentMethod.toPaymentResult(AbstractPaymentMethod.errorParams(defaultWechatInvalidMsg)));
        }
        return false;
    }
}
