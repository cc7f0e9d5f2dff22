/*
 * Starts an "octopuspay" payment by opening the URL carried in the pay data and turns the returned
 * activity result into a callback for the web page. startPayment reports the start and parses the
 * pay data, which fills paymentUrl. It stops with a toast-type error result if the activity, the
 * app or the URL is missing. Otherwise it registers this instance and starts
 * StartForResultActivity. onActivityCreate then opens the URL for result under
 * REQUEST_CODE_OCTOPUS, onActivityResult sends the success callback, and onDestroy removes the
 * registration.
 */
package com.sankuai.globalpay.paymentchannel.octopus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.PaymentResult;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.activity.StartForResultActivity;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class OctopusPaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {
    /**
     * Request code that ties the launched payment screen to its result; onActivityResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_CODE_OCTOPUS = 10080;
    /**
     * Taken from actionObj's "url" by parasPayData, and empty when that key is absent; it is only
     * overwritten when actionObj is non-null.
     */
    public String paymentUrl;

    @Override
    public final String getKey() {
        return "octopuspay";
    }

    @Override
    public final void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject extraJson) {
        reportPaymentStart("octopuspay", extraJson);
        this.jsHandler = jsHandler;
        this.extraJson = extraJson;
        parasPayData(extraJson);

        // Each early exit sends a toast-type result built by resultFromMap and reports FAIL, and
        // none of them registers this instance.
        if (activity == null || activity.getApplicationContext() == null) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(resultFromMap(defaultErrorParams()), "octopuspay");
            reportPaymentEnd("octopuspay", ResultStatus.FAIL, "activity null");
            return;
        }
        if (!PaymentAppDetector.isOctopusInstalled(activity.getApplicationContext())) {
            String toast = MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_app_uninstalled",
                    "App not installed, please install or use other payment methods.");
            ToastUtils.showToast(activity, toast);
            sendCallbackResult(resultFromMap(errorParams(toast)), "octopuspay");
            reportPaymentEnd("octopuspay", ResultStatus.FAIL, toast);
            return;
        }
        // paymentUrl is checked as well because actionObj can be non-empty and still lack "url",
        // in which case optString yields an empty string.
        if (payData == null || payData.actionObj == null || payData.actionObj.length() == 0 || TextUtils.isEmpty(paymentUrl)) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(resultFromMap(defaultErrorParams()), "octopuspay");
            reportPaymentEnd("octopuspay", ResultStatus.FAIL, "url empty");
            return;
        }

        // The payment URL is opened from StartForResultActivity, see onActivityCreate
        registerActive("octopuspay", this);
        // Registration happens only here, after every check has passed.
        StartForResultActivity.start(activity, "octopuspay");
    }

    @Override
    public final void parasPayData(JSONObject jsonObject) {
        super.parasPayData(jsonObject);
        // Reads payData, so it must run after super.parasPayData.
        if (payData != null && payData.actionObj != null) {
            paymentUrl = payData.actionObj.optString("url");
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the "octopuspay" registration made in startPayment before the base cleanup runs.
        unregister("octopuspay");
        super.onDestroy();
    }

    @Override
    public final void onActivityCreate(Activity activity) {
        // Does nothing if no URL was stored by parasPayData.
        if (activity == null || TextUtils.isEmpty(paymentUrl)) {
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)), REQUEST_CODE_OCTOPUS);
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is sent only when the request code matches and the returned intent's action is
        // "octopus_onActivityResult"; any other result sends no callback and no end report.
        if (requestCode == REQUEST_CODE_OCTOPUS && data != null && TextUtils.equals("octopus_onActivityResult", data.getAction())) {
            PaymentResult result = new PaymentResult();
            result.setPayType("octopuspay");
            result.setResultSuccess();
            sendCallbackResult(result, "octopuspay");
            reportPaymentEnd("octopuspay", ResultStatus.SUCCESS, "octopus_onActivityResult");
        }
        // Returns true whether or not the result matched.
        return true;
    }

    /**
     * Wraps error params in a toast-type "octopuspay" result; every failure path of startPayment
     * uses it.
     */
    public static PaymentResult resultFromMap(HashMap params) {
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setPayType("octopuspay");
        paymentResult.setResultToast();
        paymentResult.setExtraData(params);
        return paymentResult;
    }
}
