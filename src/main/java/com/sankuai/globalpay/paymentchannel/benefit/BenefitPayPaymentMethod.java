/*
 * Runs a Benefit Pay checkout for a JS bridge call and reports the outcome back through jsHandler.
 * startPayment stores the handler and the request JSON. If the Benefit app is missing, it shows a
 * toast and ends early; otherwise it registers this instance under "benefitpay" and launches
 * StartForResultActivity. onActivityCreate fills the given activity with the checkout layout and
 * clicks its button in code, and the button's listener starts a PaymentSession from the fields of
 * extraJson. onActivityResult turns request code 238 into a success, cancel or failure callback,
 * and onDestroy unregisters the instance and resets the redirected and listenerEnabled flags that
 * stop checkout from starting twice.
 */
package com.sankuai.globalpay.paymentchannel.benefit;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.msi.protocol.msi.MsiSupportCallback;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.activity.StartForResultActivity;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.Objects;

import mobi.ixtevan.benefitinapp.listener.ButtonListener;
import mobi.ixtevan.benefitinapp.utils.BenefitInAppButton;
import mobi.ixtevan.benefitinapp.utils.PaymentSession;
import mobi.ixtevan.benefitinapp.utils.QrPaymentLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class BenefitPayPaymentMethod extends AbstractPaymentMethod implements IPaymentMethod {
    /**
     * Button found in the inflated layout; the click listener reads it and onDestroy detaches its
     * listener.
     */
    public BenefitInAppButton checkoutButton;
    /**
     * Set once a click starts checkout; while it is true, onActivityCreate skips setup and further
     * clicks are ignored. Only onDestroy resets it.
     */
    public boolean redirected = false;
    /**
     * Cleared with redirected on the first accepted click, so later clicks do nothing until
     * onDestroy restores it.
     */
    public boolean listenerEnabled = true;
    public static final int UNSET_CODE;

    static {
        UNSET_CODE = 0;
    }

    @Override
    public String getKey() {
        // Prefix for every log and error message of this class, so text like
        // "BenefitPayPaymentMethod | onDestroy" can be traced here.
        return "BenefitPayPaymentMethod | ";
    }

    @Override
    public void startPayment(Activity activity, BaseJsHandler baseJsHandler, JSONObject extraJson) {
        reportPaymentStart("benefitpay", extraJson);
        // jsHandler and extraJson are stored before any early return because the callbacks and
        // initializeBenefitInAppCheckout read them later.
        this.jsHandler = baseJsHandler;
        this.extraJson = extraJson;
        if (!PaymentAppDetector.isBenefitInstalled(activity)) {
            String text = MiscHelper.getI18nTextService().getText("api_payfe_intlcashier_app_uninstalled", "App not installed, please install or use other payment methods.");
            ToastUtils.b(activity, text);
            reportLogan(getKey() + "App not installed, please install or use other payment methods.");
            // A missing app is reported as a success callback with result "toast", not as a
            // failure, and the payment ends without opening any screen.
            callbackSuccess("toast", "App not installed, please install or use other payment methods.");
            return;
        }
        // Registered before the host activity starts so this instance can be found under
        // "benefitpay" while the flow runs; onDestroy removes it.
        registerActive("benefitpay", this);
        StartForResultActivity.start(activity, "benefitpay");
    }

    /**
     * Sends {"status":"success","callback_data":{"result":...,"response":...}} to the JS side,
     * even for outcomes such as "cancel" or "fail". The reported end status is the result
     * uppercased, except for "toast"; for example "cancel" becomes "CANCEL". Needs the jsHandler
     * set in startPayment. If building the JSON throws, nothing is sent and only a log line is
     * written.
     */
    public void callbackSuccess(String result, String message) {
        try {
            JSONObject child = new JSONObject();
            child.put("result", result);
            child.put("response", message);
            JSONObject successJson = new JSONObject();
            successJson.put("callback_data", child);
            successJson.put("status", "success");
            jsHandler.jsCallback(successJson);
            reportPaymentEnd("benefitpay", TextUtils.equals(result, "toast") ? result : result.toUpperCase(), successJson.toString());
        } catch (JSONException e) {
            reportLogan(getKey() + "Error creating " + result + " , msg: " + e.getMessage());
        }
    }

    /**
     * Sends a fail status with the code and the message prefixed by getKey() and "|", e.g.
     * "BenefitPayPaymentMethod | |benefitInAppButton is null", and reports FAIL with
     * "code|message" as detail.
     */
    public void callbackFailure(int errorCode, String errorMessage) {
        try {
            JSONObject failureJson = new JSONObject();
            failureJson.put("status", "fail");
            failureJson.put("error_code", errorCode);
            failureJson.put("error_message", getKey() + "|" + errorMessage);
            jsHandler.jsCallback(failureJson);
            reportPaymentEnd("benefitpay", ResultStatus.FAIL, errorCode + "|" + errorMessage);
        } catch (JSONException e) {
            reportLogan(getKey() + "Error creating error msg: " + e.getMessage());
        }
    }

    /**
     * Writes the record's eight accessor values under fixed keys and returns the JSON text; if a
     * put throws, the fields added before it are still returned.
     */
    public static String toJsonString(mobi.ixtevan.benefitinapp.data.b record) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("amount", record.a());
            obj.put("merchant", record.d());
            obj.put("referenceNumber", record.f());
            obj.put("merchantId", record.e());
            obj.put("terminalId", record.g());
            obj.put("currency", record.c());
            obj.put("cardNumber", record.b());
            obj.put("transactionMessage", record.h());
        } catch (JSONException e) {
            Objects.requireNonNull(e.getMessage());
        }

        return obj.toString();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        try {
            // No callback is sent on this early return, so the JS side hears nothing from this
            // path.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                reportLogan(getKey() + "activity is null/destroyed/finishing");
                return;
            }

            // Once a click has started checkout, later calls leave the activity as it is instead
            // of inflating the layout again.
            if (redirected) {
                reportLogan(getKey() + "Already redirected, skipping initialization");
                return;
            }

            activity.setContentView(BenefitLayoutIds.activity_benefit_pay);
            checkoutButton = activity.findViewById(BenefitViewIds.checkout_btn);
            // The listener is attached before performClick below so the automatic click reaches
            // it.
            checkoutButton.setListener(new ButtonListener() {
                @Override
                public void onButtonClicked() {
                    // Both flags guard against a second start, e.g. the automatic performClick
                    // followed by a user tap.
                    if (!listenerEnabled || redirected) {
                        reportLogan(getKey() + "Listener inactive or already redirected, ignoring click");
                        return;
                    }
                    if (checkoutButton == null) {
                        reportLogan(getKey() + "benefitInAppButton is null, ignoring click");
                        return;
                    }
                    reportLogan(getKey() + "BenefitInAppButton clicked");
                    // The flags are flipped before checkout starts, so a click that arrives during
                    // initialization is already ignored.
                    redirected = true;
                    listenerEnabled = false;
                    initializeBenefitInAppCheckout(activity);
                }

                @Override
                public void onCheckoutError(int i) {
                    reportLogan(getKey() + "BenefitInAppButton failed with reason: " + i);
                    // Checkout errors from the button become a 500 failure that carries the reason
                    // code; reason 3, for example, gives "benefitInAppButton onFail reason: 3".
                    callbackFailure(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "benefitInAppButton onFail reason: " + i);
                }
            });

            if (checkoutButton != null) {
                // Simulates a tap so checkout begins without waiting for the user.
                checkoutButton.performClick();
            } else {
                reportLogan(getKey() + "benefitInAppButton is null, cannot performClick");
                callbackFailure(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(),"benefitInAppButton is null");
            }
        } catch (Exception e) {
            reportLogan(getKey() + "Error in onActivityCreate, msg: " + e.getMessage());
            callbackFailure(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "onActivityCreate error: " + e.getMessage());
        }
    }

    /**
     * Starts the Benefit session with fields read from extraJson. optString turns each missing key
     * into an empty string instead of throwing, so absent input reaches PaymentSession as blank
     * values. Any exception while starting becomes a 521 failure.
     */
    private void initializeBenefitInAppCheckout(Activity activity) {
        try {
            PaymentSession.start(
                    activity,
                    extraJson.optString("AppId"),
                    extraJson.optString("referenceId"),
                    extraJson.optString("merchantId"),
                    getBenefitKey(activity),
                    extraJson.optString("amount"),
                    extraJson.optString("countryCode"),
                    extraJson.optString("currencyCode"),
                    extraJson.optString("merchantCategoryCode"),
                    extraJson.optString("merchantName"),
                    extraJson.optString("merchantCity"),
                    new MsiSupportCallback(this)
            );
        } catch (Exception e) {
            reportLogan(getKey() + "Error initializing BenefitInAppCheckout, msg: " + e.getMessage());
            callbackFailure(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid.getErrorCode(), "initializeBenefitInAppCheckout error: " + e.getMessage());
        }
    }

    /**
     * Picks the test or production key name depending on whether the activity runs in the test
     * environment.
     */
    private String getBenefitKey(Activity activity) {
        return CipsInfoHelper.checkTestEnvironment(activity)
                ? "BENEFIT_SECRET_KEY_TEST"
                : "BENEFIT_SECRET_KEY_PROD";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The whole intent is serialized for the log before the request code is checked, so
        // unrelated results are logged too.
        String dataString;
        if (data == null) {
            dataString = "intent == null";
        } else {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("action", data.getAction());
                dataJson.put("data", data.getDataString());
                dataJson.put("type", data.getType());
                dataJson.put("scheme", data.getScheme());
                dataJson.put("package", data.getPackage());
                dataJson.put("component", String.valueOf(data.getComponent()));
                dataJson.put("flags", data.getFlags());
                BaseBundle extras = data.getExtras();
                JSONObject extrasJson = new JSONObject();
                if (extras != null) {
                    // Extra values are stored as String.valueOf text so any bundle value type fits
                    // in the JSON.
                    for (String key : extras.keySet()) {
                        extrasJson.put(key, String.valueOf(extras.get(key)));
                    }
                }
                dataJson.put("extras", extrasJson);
            } catch (JSONException e) {
                Objects.requireNonNull(e.getMessage());
            }
            dataString = dataJson.toString();
        }
        reportLogan(getKey() + "requestCode: " + requestCode + "| resultCode: " + resultCode + "| data: " + dataString);
        // Only request code 238 belongs to this flow; any other code returns false with no
        // callback.
        if (requestCode != 238) {
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK without an intent still gives a success-status callback, but with result
            // "fail", reported as FAIL.
            if (data == null) {
                callbackSuccess("fail", "data is null");
                return true;
            }
            // When data is present, QrPaymentLauncher receives the result and no callback is sent
            // from here.
            QrPaymentLauncher.handleTransactionResult(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callbackSuccess("cancel", "user cancel");
        } else {
            // Any result code other than OK or CANCELED gives a 500 failure; code 2, for example,
            // gives "onActivityResult resultCode = 2".
            callbackFailure(KNBJsErrorInfo.Error_500_Unknown_Error.getErrorCode(), "onActivityResult resultCode = " + resultCode);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering, detaching the listener and resetting both flags lets the next
        // startPayment run checkout from a clean state.
        unregister("benefitpay");
        if (checkoutButton != null) {
            checkoutButton.setListener(null);
        }
        redirected = false;
        listenerEnabled = true;
        reportLogan(getKey() + "onDestroy");
    }
}
