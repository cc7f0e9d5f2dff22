/*
 * Starts a "paymepay" payment by checking that the HSBC app is installed and opening the pay
 * data's "url" with ACTION_VIEW. startPayment registers this instance first. It then stops with a
 * toast-type error result if the activity, the app, the pay data or the URL is missing. The
 * outcome arrives in onActivityResult as an intent whose data URI goes to resultFromCallback. That
 * method derives success or fail from the URI's query parameters, and the result is passed to
 * sendCallbackResult and reportPaymentEnd.
 */
package com.sankuai.globalpay.paymentchannel.payme;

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

import java.util.Map;

import org.json.JSONObject;

public class PaymePaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {

    @Override
    public final String getKey() {
        return "paymepay";
    }

    @Override
    public final void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject extraJson) {
        reportPaymentStart("paymepay", extraJson);
        // Registered before any validation, so the early exits below leave this registration in
        // place.
        registerActive("paymepay", this);
        this.jsHandler = jsHandler;
        this.extraJson = extraJson;
        parasPayData(extraJson);

        if (activity == null || activity.getApplicationContext() == null) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(resultFromCallback(defaultErrorParams()), "paymepay");
            reportPaymentEnd("paymepay", ResultStatus.FAIL, "activity null");
            return;
        }
        if (!PaymentAppDetector.isHsbcInstalled(activity.getApplicationContext())) {
            String toast = MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_app_uninstalled",
                    "App not installed, please install or use other payment methods.");
            ToastUtils.showToast(activity, toast);
            sendCallbackResult(resultFromCallback(errorParams(toast)), "paymepay");
            reportPaymentEnd("paymepay", ResultStatus.FAIL, toast);
            return;
        }
        // An empty actionObj is rejected apart from a missing URL, so the end report tells the two
        // cases apart.
        if (payData == null || payData.actionObj == null || payData.actionObj.length() == 0) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(resultFromCallback(defaultErrorParams()), "paymepay");
            reportPaymentEnd("paymepay", ResultStatus.FAIL, "payData empty");
            return;
        }
        String url = payData.actionObj.optString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showDefaultErrorToast(activity);
            sendCallbackResult(resultFromCallback(defaultErrorParams()), "paymepay");
            reportPaymentEnd("paymepay", ResultStatus.FAIL, "url empty");
            return;
        }

        // Opened with plain startActivity rather than for result, and onActivityResult never
        // checks requestCode.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a data URI there is no status to read, so the page gets error 521 instead of a
        // PaymentResult.
        if (data == null || data.getData() == null) {
            if (jsHandler != null) {
                jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
            }
            reportPaymentEnd("paymepay", ResultStatus.FAIL, "data null");
            return true;
        }
        Uri data1 = data.getData();
        PaymentResult paymentResult = resultFromCallback(data1);
        // A null result means the URI was not a "paymepay" callback; in that case nothing is sent
        // or reported.
        if (paymentResult != null) {
            String resultMsg = paymentResult.getResult();
            sendCallbackResult(paymentResult, "paymepay");
            // The report status is the result upper-cased, or FAIL when the result is null; the
            // raw URI is kept as the report detail.
            if (resultMsg != null) {
                resultMsg = resultMsg.toUpperCase();
            } else {
                resultMsg = ResultStatus.FAIL;
            }
            reportPaymentEnd("paymepay", resultMsg, data1.toString());
        }
        return true;
    }

    /**
     * Builds a result from either error params (Map) or a callback URI; any other type gives null.
     * For a URI with query callback_paytype=paymepay&status=success the result is success. With
     * status=cancel, or with no status, it is fail. With another callback_paytype it is null.
     */
    public static PaymentResult resultFromCallback(Object obj) {
        PaymentResult result = new PaymentResult();
        result.setPayType("paymepay");

        if (obj instanceof Map) {
            result.setResultToast();
            result.setExtraData((Map) obj);
            return result;
        }
        if (obj instanceof Uri) {
            // The raw URI is stored as report data before the paytype check, but a URI that fails
            // that check discards the whole result.
            result.setReportRespData(obj.toString());
            Uri uri = (Uri) obj;
            if (!TextUtils.equals(uri.getQueryParameter("callback_paytype"), "paymepay")) {
                return null;
            }
            if (TextUtils.equals(uri.getQueryParameter("status"), "success")) {
                result.setResultSuccess();
            } else {
                result.setResultFail();
            }
            return result;
        }
        return null;
    }
}
