/*
 * A transparent pass-through activity that receives a deep-link URI, routes it and always
 * finishes. When diagnosis is allowed and the URI carries diagnosis_url, it re-opens that URL
 * inside the app's own package. Otherwise it reads callback_paytype, hands the intent to the
 * payment method waiting under that key in AbstractPaymentMethod.registry, and removes the entry.
 * If no method is waiting but the type is in the known list, it logs the miss and brings up the
 * app's launch activity.
 */
package com.sankuai.globalpay.service.paymentchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.cipstorage.l;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.ui.PayBaseActivity;

import java.util.Arrays;
import java.util.List;

public class RedirectActivity extends PayBaseActivity {

    /**
     * Consulted only when no method is registered for the callback type; it decides whether the
     * app is relaunched. Unknown types are dropped without logging.
     */
    public final List<String> supportedPayTypes = Arrays.asList(
            "wechatpay",
            "cardpay",
            "bindpay",
            "new_bind_payment_option",
            "default_option",
            "paymepay",
            "octopuspay",
            "corporatepay",
            "stcpay",
            "walletpay",
            "alipay_hk_contract",
            "alipay_hk",
            "alipay_contract",
            "alipay",
            "bocpay",
            "knetpay",
            "napspay",
            "creditcard_unlink",
            "creditcard_linked",
            "debitcard_unlink",
            "debitcard_linked",
            "nupay_unlink",
            "nupay_linked",
            "nupay_redirect",
            "pix_copycode",
            "pix_redirectlink",
            "pix_redirectpay",
            "googlepay",
            "mealpluxee_linked",
            "mealpluxee_unlink",
            "mealvr_linked",
            "mealvr_unlink",
            "ticket_linked",
            "ticket_unlink",
            "mealalelo_unlink",
            "mealalelo_linked",
            "benefitpay"
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent background and a zero-duration transition keep this pass-through screen
        // from showing.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        overridePendingTransition(0, 0);
        // Without a data URI there is nothing to route.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        Uri uri = getIntent().getData();
        boolean handledDiagnosisUrl = false;
        // diagnosis_url is honoured only when l.h() holds or the configured environment starts with "vip"
        boolean diagnosisAllowed = l.h();
        if (!diagnosisAllowed) {
            String environment = MiscHelper.getEnvService().getEnv();
            diagnosisAllowed = !TextUtils.isEmpty(environment) && environment.toLowerCase().startsWith("vip");
        }
        if (diagnosisAllowed) {
            String diagnosisUrl = uri.getQueryParameter("diagnosis_url");
            if (!TextUtils.isEmpty(diagnosisUrl)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(diagnosisUrl));
                intent.setAction(Intent.ACTION_VIEW);
                // Restricting the package makes only this app's own components resolve the
                // diagnosis URL.
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                // The flag skips the callback routing below, so a diagnosis redirect never reaches
                // a payment method.
                handledDiagnosisUrl = true;
            }
        }
        if (!handledDiagnosisUrl) {
            String callbackPayType = uri.getQueryParameter("callback_paytype");
            if (!TextUtils.isEmpty(callbackPayType)) {
                IPaymentMethod PaymentMethod = AbstractPaymentMethod.registry.get(callbackPayType);
                if (PaymentMethod != null) {
                    // Request code 0 and RESULT_OK are passed in every case.
                    // AbstractPaymentMethod.onActivityResult reads the callback URI from this
                    // intent's data and forwards it to JS as callback_url.
                    PaymentMethod.onActivityResult(0, Activity.RESULT_OK, getIntent());
                    // The entry is removed after delivery, so a repeated redirect for the same
                    // type takes the else branch.
                    AbstractPaymentMethod.registry.remove(callbackPayType);
                } else {
                    if (supportedPayTypes.contains(callbackPayType)) {
                        LoganReport.logMessage("RedirectActivity: payment method is null, callbackPayType: " + callbackPayType);
                        // Null when the package has no launcher entry, in which case nothing is
                        // started.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                    }
                }
            }
        }

        finish();
    }
}
