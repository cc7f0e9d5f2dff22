/*
 * Bridge handler for icpay.callThirdPay. It reads a payment type and a data object from the page's
 * arguments, looks up an IPaymentMethod for that type, and starts the payment, passing itself as
 * the handler. The chosen payment method is kept so that onDestroy can forward teardown to it.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.internationalBase.webview.jshandler.InternationalJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class CallThirdPayJsHandler extends InternationalJsHandler implements FinanceJsHandler {
    private Activity activity;
    private String payType;
    /**
     * Set only in exec after the arguments pass validation; it stays null when they fail, which is
     * why onDestroy checks it.
     */
    private IPaymentMethod paymentMethod;

    public Activity getActivity() {
        return this.activity;
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return "icpay.callThirdPay";
    }

    @Override
    public String getSignature() {
        return "p/iR6l9ebXSW2QUUpHPB58UB4mzx6/L2D219sIVhCrcruB2upkJ+KvfvG9rsM/SD3drRglo8JRt7r36Ziva5lA==";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        IPaymentMethod iPaymentMethod = this.paymentMethod;
        if (iPaymentMethod != null) {
            iPaymentMethod.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void jsCallbackError(int errorCode, String message) {
        // The code and message are each written under several key spellings (errorCode and
        // error_code; errMsg, errorMsg and error_message) along with status fail, so a reader of
        // any one spelling finds them.
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errorCode", errorCode);
            result.put("error_code", errorCode);
            result.put("errMsg", message);
            result.put("errorMsg", message);
            result.put("error_message", message);
        } catch (JSONException unused) {
        }
        jsCallback(result);
    }

    @Override
    public void exec() {
        super.exec();
        this.activity = jsHost().getActivity();
        JSONObject args = jsBean().argsJson;
        // Missing arguments and a missing data object both end with error 11 before any payment
        // method is chosen.
        if (args == null) {
            jsCallbackError(11, "没有接受到H5的数据");
            return;
        }
        // optString gives an empty string when pay_type is absent, so the lookup receives an empty
        // string rather than null.
        this.payType = args.optString(BridgeConstants.KEY_PAY_TYPE);
        JSONObject data = args.optJSONObject("data");
        if (data == null) {
            jsCallbackError(11, "没有接受到H5的data数据");
            return;
        }
        IPaymentMethod paymentMethod = IPaymentMethod.getPaymentMethod(this.payType);
        this.paymentMethod = paymentMethod;
        paymentMethod.startPayment(getActivity(), this, data);
    }
}
