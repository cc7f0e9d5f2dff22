package com.meituan.android.internationCashier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.meituan.android.internationCashier.launcher.CashierLauncher;
import com.meituan.android.internationCashier.launcher.CashierLauncher2;
import com.meituan.android.internationalBase.activity.HalleyInitRequest;
import com.meituan.android.internationalBase.common.ActivityProvider;
import com.meituan.android.internationalBase.common.activity.PayBaseActivity;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.paymentchannel.PaymentCallback;
import com.meituan.android.paymentchannel.PaymentCallbackDispatcher;
import com.meituan.android.paymentchannel.PaymentResult;

/**
 * Hosts the cashier flow. Lifecycle, back presses, payment callbacks and some activity results are
 * all handed to the presenter created at the end of onCreate.
 */
public class MTICashierLauncherActivity extends PayBaseActivity implements PaymentCallback, ActivityProvider,
        HalleyInitRequest {
    public static final int DEFAULT_FLAG = 0;

    public CashierLauncher2 presenter;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HalleyInitRequest.init(this);
        // The launch is reported only on a first creation. A recreated instance has a saved state
        // and skips this, so one launch is not counted twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // These start empty so the report still runs without an intent or URI. A query
            // parameter missing from a present URI still comes back as null.
            String tradeNo = "";
            String payToken = "";
            String uriStr = "";
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    tradeNo = uri.getQueryParameter("trade_number");
                    payToken = uri.getQueryParameter("pay_token");
                    uriStr = uri.toString();
                }
            }

            Lx ms = Lx.create();
            ms.setBid("b_forex_pay_g6g24mlc_sc");
            ms.setCid("c_forex_pay_dxh9hqe9");
            ms.put(tradeNo, "trade_no");
            ms.put(payToken, "pay_token");
            ms.put(uriStr, "uri");
            ms.send();
        }

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View actionBarContent = LayoutInflater.from(this).inflate(CashierLayout.mtic__actionbar, null);


        titleView = actionBarContent.findViewById(CashierIds.mtic_actionbar_title);
        ImageView leftBack = actionBarContent.findViewById(CashierIds.mtic_actionbar_back);

        final ActionBar actionBar = getSupportActionBar();
        // Any failure while setting up the custom action bar is swallowed, so the window, content
        // view and presenter below are always set up.
        try {
            if (actionBar != null) {

                actionBar.setElevation(0);

                actionBar.setCustomView(actionBarContent, layout);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                leftBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBack();
                    }
                });
            }

            titleView.setText("訂單");

            if (actionBarContent.getParent() instanceof Toolbar) {
                ((Toolbar) actionBarContent.getParent()).setContentInsetsAbsolute(0, 0);
            }
        } catch (Exception ignored) {
        }

        // The bar is hidden right after being configured, so the custom title and back button are
        // not visible while it stays hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The content view is set before the presenter is created. The presenter receives the
        // saved state so it can restore itself.
        setContentView(CashierLayout.mtic__layout_content);
        presenter = CashierLauncher2.create(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();

        presenter.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();

        presenter.onStop();
    }

    @Override
    public final void onDestroy() {
        // The presenter and launcher are released before super.onDestroy, while the activity is
        // still fully alive.
        presenter.onDestroy();
        CashierLauncher.release(this);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    /**
     * The presenter decides first. Only when it does not intercept does the default back run, and
     * if that throws, the activity is finished directly.
     */
    public final void handleBack() {
        final boolean intercept = presenter.handleBackPressed();
        if (!intercept) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                finish();
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 goes to the payment dispatcher unchanged. Code 10080 is tagged with an action
        // first.
        if (requestCode == 100) {
            PaymentCallbackDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 10080) {
            //处理八达通流程中切换app返回的情况
            if (null == data) {
                // The result intent can be null after returning from another app. A fresh one is
                // used so the action can still be set.
                data = new Intent();
            }
            data.setAction("octopus_onActivityResult");
            PaymentCallbackDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);

        } else {

            presenter.getClass();
        }
    }

    @Override
    public final void onPaymentCallback(PaymentResult paymentResult) {
        this.presenter.onPaymentCallback(paymentResult);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        this.presenter.getClass();
    }

}
