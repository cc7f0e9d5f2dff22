/*
 * Runs an in-app checkout payment for a web page's JS bridge and reports the outcome through the
 * JS handler. startPayment stores the handler and parameters, checks installation via
 * AppInstallChecker, registers this instance with StartForResultActivity and launches that
 * activity. The activity then calls onActivityCreate, which inflates a checkout button and clicks
 * it in code. The click handler starts checkout with values read from payParams. Results come back
 * through onActivityResult under request code 238 or through BenefitPayCheckoutCallback. The
 * redirected and listenerActive flags let checkout start at most once until onDestroy resets them.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.internationalBase.dialog.ToastUtils;
import com.meituan.android.internationalBase.utils.TranslationUtils;
import com.meituan.android.paymentchannel.ViewIds;
import com.meituan.android.paymentchannel.LayoutIds;
import com.meituan.android.paymentchannel.activity.StartForResultActivity;
import com.meituan.android.paymentchannel.utils.AppInstallChecker;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.Objects;

import mobi.ixtevan.benefitinapp.utils.BenefitInAppButton;

import org.json.JSONException;
import org.json.JSONObject;

public class BenefitPayPaymentMethod implements IPaymentMethod {
    public static final int DEFAULT_ERROR_CODE = 0;

    /**
     * Set by startPayment. reportSuccess and reportError call it, so startPayment must run before
     * either one.
     */
    public BaseJsHandler jsHandler;
    public JSONObject payParams;
    public BenefitInAppButton checkoutButton;
    /**
     * redirected becomes true and listenerActive false on the first accepted click. Only onDestroy
     * sets them back, so repeat clicks and a second onActivityCreate skip checkout.
     */
    public boolean redirected = false;
    public boolean listenerActive = true;

    /**
     * Flattens a checkout transaction into a JSON string of eight named fields. If a JSONException
     * occurs, the fields already put are kept and that partial object is returned.
     */
    public static String transactionToJson(mobi.ixtevan.benefitinapp.data.b transaction) {
        JSONObject json = new JSONObject();
        try {
            json.put("amount", transaction.a());
            json.put("merchant", transaction.d());
            json.put("referenceNumber", transaction.f());
            json.put("merchantId", transaction.e());
            json.put("terminalId", transaction.g());
            json.put("currency", transaction.c());
            json.put("cardNumber", transaction.b());
            json.put("transactionMessage", transaction.h());
        } catch (JSONException e) {
            Objects.requireNonNull(e.getMessage());
        }
        return json.toString();
    }

    @Override
    public final void onActivityCreate(final Activity activity) {
        try {
            // Checked first because setContentView and findViewById need a live activity; each
            // failure is only logged.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                reportLogan("BenefitPayPaymentMethod | activity is null/destroyed/finishing");
                return;
            }
            // A second onActivityCreate after a click returns without inflating the layout or
            // clicking again.
            if (redirected) {
                reportLogan("BenefitPayPaymentMethod | Already redirected, skipping initialization");
                return;
            }
            activity.setContentView(LayoutIds.activity_benefit_pay);
            checkoutButton = activity.findViewById(ViewIds.checkout_btn);
            // The b(int) override reports the given code to JS as an unknown error. a() is the
            // click path that starts checkout.
            checkoutButton.setListener(new mobi.ixtevan.benefitinapp.listener.a_2() {
                @Override
                public final void b(int errorCode) {
                    reportLogan("BenefitPayPaymentMethod | BenefitInAppButton failed with reason: " + errorCode);
                    reportError(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(),
                            "benefitInAppButton onFail reason: " + errorCode);
                }

                @Override
                public final void a() {
                    if (!listenerActive || redirected) {
                        reportLogan("BenefitPayPaymentMethod | Listener inactive or already redirected, ignoring click");
                        return;
                    }
                    if (checkoutButton == null) {
                        reportLogan("BenefitPayPaymentMethod | benefitInAppButton is null, ignoring click");
                        return;
                    }
                    reportLogan("BenefitPayPaymentMethod | BenefitInAppButton clicked");
                    // Both flags flip before checkout starts, so even if initialization throws, no
                    // retry happens until onDestroy.
                    redirected = true;
                    listenerActive = false;
                    try {
                        initializeBenefitInAppCheckout(activity);
                    } catch (Exception e) {
                        reportLogan("BenefitPayPaymentMethod | Error initializing BenefitInAppCheckout, msg: " + e.getMessage());
                        reportError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode(),
                                "initializeBenefitInAppCheckout error: " + e.getMessage());
                    }
                }
            });
            if (checkoutButton != null) {
                // Clicked in code so checkout opens without the user tapping the button.
                checkoutButton.performClick();
            } else {
                reportLogan("BenefitPayPaymentMethod | benefitInAppButton is null, cannot performClick");
                reportError(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "benefitInAppButton is null");
            }
        } catch (Exception e) {
            reportLogan("BenefitPayPaymentMethod | Error in onActivityCreate, msg: " + e.getMessage());
            reportError(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "onActivityCreate error: " + e.getMessage());
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        reportLogan("BenefitPayPaymentMethod | requestCode: " + requestCode + "| resultCode: " + resultCode + "| data: " + toPrettyString(data));
        // Only request code 238 belongs to this method; other codes return false as unhandled.
        // Example: 238 with RESULT_OK and null data, as StartForResultActivity.onRestart sends,
        // reports result "fail" with "data is null".
        if (requestCode == 238) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    reportSuccess("fail", "data is null");
                    return true;
                }
                // Non-null data goes to c.b(data), and this branch sends no JS callback itself.
                mobi.ixtevan.benefitinapp.utils.c.b(data);
            } else if (resultCode == 0) {
                // A resultCode of 0 is Activity.RESULT_CANCELED. It is reported with status
                // success and result "cancel".
                reportSuccess("cancel", "user cancel");
            } else {
                reportError(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "onActivityResult resultCode = " + resultCode);
            }
            // Every 238 result counts as handled, including unknown result codes, which reach JS
            // as errors.
            return true;
        }
        return false;
    }

    /**
     * Builds a JSON description of an intent for logging: the basic fields plus every extra turned
     * into a string with String.valueOf. JSONObject.put drops a key whose value is null, so a
     * missing action or type is simply absent from the output.
     */
    private static String toPrettyString(Intent intent) {
        if (intent == null) {
            return "intent == null";
        }

        JSONObject json = new JSONObject();
        try {
            // 基础字段
            json.put("action", intent.getAction());
            json.put("data", intent.getDataString());
            json.put("type", intent.getType());
            json.put("scheme", intent.getScheme());
            json.put("package", intent.getPackage());
            json.put("component", String.valueOf(intent.getComponent()));
            json.put("flags", intent.getFlags());

            // extras
            Bundle extras = intent.getExtras();
            JSONObject extrasJson = new JSONObject();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    extrasJson.put(key, String.valueOf(value)); // 统一转成字符串
                }
            }
            json.put("extras", extrasJson);

        } catch (JSONException e) {
            Objects.requireNonNull(e.getMessage());
        }

        return json.toString();
    }


    @Override
    public final void onDestroy() {
        // Drops any pending registration, detaches the listener and resets both flags, so the next
        // startPayment can run checkout again.
        StartForResultActivity.unregisterMethod("benefitpay");
        if (checkoutButton != null) {
            checkoutButton.setListener(null);
        }
        redirected = false;
        listenerActive = true;
        reportLogan("BenefitPayPaymentMethod | onDestroy");
    }

    @Override
    public final void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject payParams) {
        reportPaymentStart("benefitpay", payParams);
        this.jsHandler = jsHandler;
        this.payParams = payParams;
        // When the check fails, JS is told status success with result "toast", and the host
        // activity is never launched.
        if (!AppInstallChecker.isInstalled(activity)) {
            ToastUtils.show(activity, TranslationUtils.getString("api_payfe_intlcashier_app_uninstalled",
                    "App not installed, please install or use other payment methods."));
            reportLogan("BenefitPayPaymentMethod | App not installed, please install or use other payment methods.");
            final String response = "App not installed, please install or use other payment methods.";
            reportSuccess("toast", response);
            return;
        }
        // Registered before start so that StartForResultActivity.onCreate finds this instance
        // under "benefitpay".
        StartForResultActivity.registerMethod("benefitpay", this);
        StartForResultActivity.start(activity, "benefitpay");
    }

    /**
     * payParams must be non-null, as set by startPayment. optString turns any missing key into an
     * empty string, so absent values pass as "". Later results arrive through
     * BenefitPayCheckoutCallback, which holds this instance.
     */
    private void initializeBenefitInAppCheckout(Activity activity) {
        // 根据运行环境选择对应的密钥
        mobi.ixtevan.benefitinapp.utils.b.e(
                activity,
                payParams.optString("AppId"),
                payParams.optString("referenceId"),
                payParams.optString("merchantId"),
                com.dianping.nvnetwork.a_2.h(activity) ? "YOUR_BENEFIT_PAY_KEY_1" : "YOUR_BENEFIT_PAY_KEY_2",
                payParams.optString("amount"),
                payParams.optString("countryCode"),
                payParams.optString("currencyCode"),
                payParams.optString("merchantCategoryCode"),
                payParams.optString("merchantName"),
                payParams.optString("merchantCity"),
                new BenefitPayCheckoutCallback(this)
        );
    }

    /**
     * Reports a finished outcome to JS as status "success" with callback_data {result, response},
     * including "fail" and "cancel" results. The end event gets the result upper-cased, except
     * "toast". Example: ("cancel", "user cancel") sends
     * {"callback_data":{"result":"cancel","response":"user cancel"},"status":"success"} and
     * records CANCEL.
     */
    public final void reportSuccess(String responseMsg, String response) {
        try {
            JSONObject params = new JSONObject();
            params.put("result", responseMsg);
            params.put("response", response);
            JSONObject successResponse = new JSONObject();
            successResponse.put("callback_data", params);
            successResponse.put("status", "success");
            jsHandler.jsCallback(successResponse);
            reportPaymentEnd("benefitpay", TextUtils.equals(responseMsg, "toast") ? responseMsg : responseMsg.toUpperCase(), successResponse.toString());
        } catch (JSONException e) {
            reportLogan("BenefitPayPaymentMethod | Error creating " + responseMsg + " , msg: " + e.getMessage());
        }
    }

    /**
     * Sends status "fail" with the code and a message prefixed by the class tag, then records the
     * end as FAIL with "code|msg". For example, code 7 with "x" records "7|x".
     */
    public final void reportError(int errorCode, String msg) {
        try {
            JSONObject errorResponse = new JSONObject();
            errorResponse.put("status", "fail");
            errorResponse.put("error_code", errorCode);
            errorResponse.put("error_message", "BenefitPayPaymentMethod | |" + msg);
            jsHandler.jsCallback(errorResponse);
            reportPaymentEnd("benefitpay", PaymentStatus.FAIL, errorCode + "|" + msg);
        } catch (JSONException e) {
            reportLogan("BenefitPayPaymentMethod | Error creating error msg: " + e.getMessage());
        }
    }
}
