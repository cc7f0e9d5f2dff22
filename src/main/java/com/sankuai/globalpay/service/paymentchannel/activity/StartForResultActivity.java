/*
 * A transparent host activity that gives a payment method an Activity from which to launch its
 * flow and receive the result. start passes the pay type. onCreate takes the method waiting under
 * that key from AbstractPaymentMethod.registry, lets it begin through onActivityCreate, and then
 * removes the entry, so this activity keeps the only reference the shown code holds. A real result
 * is forwarded in onActivityResult. If the activity regains focus without one, onRestart builds a
 * null-data result. Both paths then finish.
 */
package com.sankuai.globalpay.service.paymentchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.report.type.Lx;

public class StartForResultActivity extends AppCompatActivity {

    /**
     * Null when nothing was registered for the pay type. It is also null after recreation, because
     * the first onCreate already removed the registry entry.
     */
    public IPaymentMethod paymentMethod;
    public String payType;

    /**
     * The method must be registered under payType before this is called; otherwise onCreate finds
     * nothing.
     */
    public static void start(Activity context, String payType) {
        Intent intent = new Intent(context, StartForResultActivity.class);
        intent.putExtra("pay_type", payType);
        context.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (paymentMethod != null) {
            paymentMethod.onActivityResult(requestCode, resultCode, data);
        } else {
            // With no method to forward to, the result is only reported, with its request and
            // result codes.
            reportError("#onActivityResult:paymentMethod is null, requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        overridePendingTransition(0, 0);
        try {
            // Any failure while hiding the action bar is ignored, so window setup still runs.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }
        Window window = getWindow();
        //clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout flags let content extend under the system bars, which are made transparent below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //finally change the color
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // A pay type restored from saved state takes precedence over the launch extra.
        if (savedInstanceState != null) {
            payType = savedInstanceState.getString("start_for_result_pay_type");
        }
        if (TextUtils.isEmpty(payType)) {
            payType = getIntent().getStringExtra("pay_type");
        }
        paymentMethod = AbstractPaymentMethod.registry.get(payType);
        if (paymentMethod != null) {
            // The method receives this activity here, typically to launch its own flow for a
            // result.
            paymentMethod.onActivityCreate(this);
        }
        // The entry is removed whether or not a method was found.
        AbstractPaymentMethod.registry.remove(payType);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // A finishing or destroyed activity is only reported, not resolved.
        if (isFinishing()) {
            reportError("#onRestart: isFinishing");
            return;
        }
        if (isDestroyed()) {
            reportError("#onRestart: isDestroyed");
            return;
        }
        // Without window focus the user is not back on this screen, so no result is synthesized
        // yet.
        if (!hasWindowFocus()) {
            return;
        }
        reportError("#onRestart: hasWindowFocus, data is null, paymentMethod is " + paymentMethod);
        // Regaining focus with no result arriving is treated as a return without data. benefitpay
        // gets request code 238 and every other method 10000. With null data,
        // AbstractPaymentMethod's default handler sends error 521 and reports "fail".
        if (paymentMethod != null && TextUtils.equals(paymentMethod.getKey(), "benefitpay")) {
            paymentMethod.onActivityResult(238, RESULT_OK, null);
        } else if (paymentMethod != null) {
            paymentMethod.onActivityResult(10000, Activity.RESULT_OK, null);
        }
        finish();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (!TextUtils.isEmpty(payType)) {
            // Saved under the key that onCreate reads first on recreation.
            outState.putString("start_for_result_pay_type", payType);
        }
    }

    public final void reportError(String errorMessage) {
        Lx builder = Lx.create();
        builder.setBid("b_forex_pay_common_error_sc");
        builder.putParam(getClass().getSimpleName(), "class_name");
        builder.putParam(errorMessage, "error_message");
        // A missing pay type is sent as "empty" rather than as an empty value.
        builder.putParam(TextUtils.isEmpty(payType) ? "empty" : payType, "pay_type");
        builder.send();
    }
}
