/*
 * Hosts a payment method that needs an activity of its own and relays that activity's results back
 * to it. A caller registers the method under its pay type and then calls start(). onCreate looks
 * the method up by the pay_type extra, hands it this activity and removes the entry, so each
 * registration serves a single launch. A result in onActivityResult goes to the method and the
 * activity finishes. When the activity comes back through onRestart with window focus and no
 * result, the method instead gets RESULT_OK with null data. Problems are reported as analytics
 * events, not thrown.
 */
package com.meituan.android.paymentchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.paymentchannel.paymentmethod.BenefitPayPaymentMethod;
import com.meituan.android.paymentchannel.paymentmethod.IPaymentMethod;

import java.util.concurrent.ConcurrentHashMap;

public class StartForResultActivity extends AppCompatActivity {
    /**
     * Registrations waiting for their launch, keyed by pay type. Registering the same pay type
     * again replaces the earlier method.
     */
    public static final ConcurrentHashMap<String, IPaymentMethod> pendingMethods = new ConcurrentHashMap<>();
    public IPaymentMethod paymentMethod;
    public String payType;

    public static void registerMethod(String payType, IPaymentMethod basePaymentMethod) {
        pendingMethods.put(payType, basePaymentMethod);
    }

    /**
     * Launched with plain startActivity, so onActivityResult here only receives results of
     * activities this one starts itself.
     */
    public static void start(Activity currentActivity, String payType) {
        Intent intent = new Intent(currentActivity, StartForResultActivity.class);
        intent.putExtra("pay_type", payType);
        currentActivity.startActivity(intent);
    }

    public static void unregisterMethod(String payType) {
        pendingMethods.remove(payType);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no method, the result is only reported, as "#onActivityResult:paymentMethod is
        // null, requestCode=...;resultCode=...;data=...".
        if (paymentMethod != null) {
            paymentMethod.onActivityResult(requestCode, resultCode, data);
        } else {
            StringBuilder msgBuilder = new StringBuilder("#onActivityResult:paymentMethod is null, requestCode=");
            msgBuilder.append(requestCode);
            msgBuilder.append(";resultCode=");
            msgBuilder.append(resultCode);
            msgBuilder.append(";data=");
            msgBuilder.append(data);
            reportError(msgBuilder.toString());
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setScreenCompat();
        payType = getIntent().getStringExtra("pay_type");
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a launch without the
        // pay_type extra fails here.
        paymentMethod = pendingMethods.get(payType);
        if (paymentMethod != null) {
            paymentMethod.onActivityCreate(this);
        }
        // Removed after the hand-off, so a later launch cannot pick up this registration again.
        pendingMethods.remove(payType);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // No result is synthesized once the activity is finishing or destroyed; those cases are
        // only reported.
        if (isFinishing()) {
            reportError("#onRestart: isFinishing");
            return;
        }
        if (isDestroyed()) {
            reportError("#onRestart: isDestroyed");
            return;
        }
        // Without window focus the restart is ignored, and the activity stays open waiting for a
        // real result.
        if (!hasWindowFocus()) {
            return;
        }
        final Intent data = null;
        StringBuilder msgBuilder = new StringBuilder("#onRestart: hasWindowFocus, data is null");
        msgBuilder.append(", paymentMethod is ");
        msgBuilder.append(paymentMethod);
        reportError(msgBuilder.toString());
        // BenefitPay 使用其专用的请求码，其余支付方式使用默认请求码
        if (paymentMethod instanceof BenefitPayPaymentMethod) {
            paymentMethod.onActivityResult(238, RESULT_OK, data);
        } else {
            // With a null method nothing is called, but the activity still finishes below.
            if (paymentMethod != null) {
                paymentMethod.onActivityResult(10000, RESULT_OK, data);
            }
        }
        finish();
    }

    public final void reportError(String msg) {
        Lx lx = Lx.create();
        lx.setBid("b_forex_pay_common_error_sc");
        lx.put(getClass().getSimpleName(), "class_name");
        lx.put(msg, "error_message");
        // pay_type is reported as "empty" when the extra was null or blank.
        lx.put(TextUtils.isEmpty(payType) ? "empty" : payType, "pay_type");
        lx.send();
    }

    /**
     * Draws edge to edge, with colour 0 (fully transparent) for the status and navigation bars, so
     * the host screen shows through unchanged.
     */
    private void setScreenCompat() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }
}
