/*
 * Hosts the cashier screen and delegates its lifecycle to a CashierLauncher built in onCreate.
 * onCreate makes the window translucent and inflates the content layout. On a fresh start only, it
 * reports the trade number, pay token and URI of the launching deep link. The later lifecycle
 * callbacks all call into controller, which must therefore exist before they run. onActivityResult
 * hands two request codes to payment methods found by key in AbstractPaymentMethod.registry.
 */
package com.sankuai.globalpay.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sankuai.globalpay.launcher.LayoutResources;
import com.sankuai.globalpay.launcher.launcher.CashierLauncher;
import com.sankuai.globalpay.launcher.launcher.CashierLauncherHelper;
import com.sankuai.globalpay.service.ext.InputMode;
import com.sankuai.globalpay.service.ext.WindowUtils;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.ui.PayBaseActivity;
import com.sankuai.globalpay.service.ui.PayUiMarker;

/**
 * 收银台基础Activity
 */
public class MTICashierLauncherActivity extends PayBaseActivity implements
		PayUiMarker {

	public CashierLauncher controller;

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Both codes are forwarded as 0, so the registered method can learn the outcome only from
		// the intent. A key with no registered method is skipped.
		if (requestCode == 100) {
			IPaymentMethod method = (IPaymentMethod) AbstractPaymentMethod
					.registry.get("wechatpay");
			if (method != null) {
				method.onActivityResult(0, 0, intent);
			}
			return;
		}
		if (requestCode == 10080) {// octopusPay
			// A null result becomes an empty intent, so the action can be set and the octopuspay
			// method gets a non-null intent tagged octopus_onActivityResult.
			if (intent == null) {
				intent = new Intent();
			}
			intent.setAction("octopus_onActivityResult");
			IPaymentMethod method = (IPaymentMethod) AbstractPaymentMethod
					.registry.get("octopuspay");
			if (method != null) {
				method.onActivityResult(0, 0, intent);
			}
			return;
		}
	}

	@Override
	public final void onBackPressed() {
		// Back presses are ignored while the cashier is active. Otherwise the default handling
		// runs, and if it throws, the activity finishes directly.
		if (!controller.isCashierActive()) {
			try {
				super.onBackPressed();
			} catch (Exception e) {
				finish();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtils.makeTranslucent(this);
		WindowUtils.applyWindowAnimation(this);
		setContentView(LayoutResources.mtic__layout_content);
		WindowUtils.setupEdgeToEdge(this,InputMode.adjustPan,false,false);
		if (savedInstanceState == null) {
			// 打印日志
			String trade_number = "";
			String payToken = "";
			String uri = "";
			Intent intent = getIntent();
			if (intent != null) {
				Uri data = intent.getData();
				if (data != null) {
					trade_number = data.getQueryParameter("trade_number");
					payToken = data.getQueryParameter("pay_token");
					uri = data.toString();
				}
			}
			Lx report = Lx.create();
			report.setBid("b_forex_pay_g6g24mlc_sc");
			report.setCid("c_forex_pay_dxh9hqe9");
			report.putParam(trade_number, "trade_no");
			report.putParam(payToken, "pay_token");
			report.putParam(uri, "uri");
			report.send();
		}
		// restoreState receives the saved bundle, which is null on a fresh start.
		controller = CashierLauncher.create(this);
		controller.restoreState(savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		controller.detachActivity();
		CashierLauncherHelper.unregister(this);
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		controller.onSaveState(outState);
	}

	@Override
	public final void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		controller.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
		controller.onStop();
	}

	@Override
	public final void onStart() {
		super.onStart();
		controller.onStart();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
