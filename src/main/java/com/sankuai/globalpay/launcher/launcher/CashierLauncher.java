/*
 * Picks and drives the cashier adapter behind MTICashierLauncherActivity. restoreState gets
 * CashierParams from a saved state or from the launching intent's data URI, tags reports with the
 * trade and merchant ids, and settles payType before calling initCashier. initCashier builds a
 * ReccePreCashierLauncher or RecceCashierLauncher and runs attach, putPayType and onCreate on it
 * in that order. switchCashier destroys the current adapter and runs initCashier again for a new
 * type. onSaveState writes params and payType under the keys restoreState reads, so a recreated
 * activity rebuilds the same adapter.
 */
package com.sankuai.globalpay.launcher.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.manager.d;
import com.sankuai.globalpay.launcher.activity.MTICashierLauncherActivity;
import com.sankuai.globalpay.launcher.cashier.precashier.ReccePreCashierLauncher;
import com.sankuai.globalpay.launcher.cashier.recce.RecceCashierLauncher;
import com.sankuai.globalpay.service.report.ReportBuilder;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.globalpay.service.util.uri.UriHelper;

import java.util.HashMap;

/**
 * 收银台模式切换类
 */
public final class CashierLauncher {

    /**
     * 收银适配器
     */
    public BaseLauncher cashierAdapter;

    /**
     * Activity代理
     */
    public CashierLauncherHelper activityHost;


    /**
     * Cashier mode key: reccePreCashier and recceCashier each select an adapter in initCashier,
     * and any other value leaves cashierAdapter as it was.
     */
    public String payType;

    /**
     * Payment parameters for the current launch; restoreState fills this, and initCashier calls
     * cloneCashierParams() on it, so it must be non-null before an adapter is built.
     */
    public CashierParams params;

    /**
     * restoreState and initCashier use activityHost, so they need a non-null activity passed here.
     */
    public static CashierLauncher create(MTICashierLauncherActivity activity) {
        CashierLauncher cashierAdapterDelegate = new CashierLauncher();
        if (activity != null) {
            cashierAdapterDelegate.activityHost = new CashierLauncherHelper(activity, cashierAdapterDelegate);
        }
        return cashierAdapterDelegate;
    }

    /**
     * 切换收银台类型
     */
    public final boolean switchCashier(String type, String url) {
        // Both arguments must be non-empty, otherwise nothing changes and false is returned.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return false;
        }
        // Only these two type names are accepted; any other type returns false and keeps the
        // current adapter running.
        if (!TextUtils.equals(type, "nativeApiCashier") && !TextUtils.equals(type, "recceCashier")) {
            return false;
        }
        BaseLauncher oldAdapter = cashierAdapter;
        // The old adapter is destroyed before payType changes so that initCashier can build its
        // replacement; passing null as the saved state makes the new adapter start fresh.
        oldAdapter.onDestroy();
        payType = type;
        initCashier(null);
        return true;
    }

    /**
     * 加载收银台页面
     */
    public final void initCashier(final Bundle savedInstanceState) {
        if ("reccePreCashier".equals(payType)) {
            cashierAdapter = new ReccePreCashierLauncher();
        } else if ("recceCashier".equals(payType)) {
            cashierAdapter = new RecceCashierLauncher();
        }
        // A chosen adapter is attached to the host first, then given its pay type, then created;
        // for example, payType "recceCashier" yields a RecceCashierLauncher that receives
        // "recceCashier".
        if (cashierAdapter != null) {
            cashierAdapter.attach(activityHost, params.cloneCashierParams());
            cashierAdapter.putPayType(String.valueOf(payType));
            cashierAdapter.onCreate(savedInstanceState);
        } else {
            // No adapter matches payType, so an error event with code 502 is sent, carrying the
            // pay type and the params as JSON.
            Lx lx = Lx.create();
            lx.setBid("b_pay_neo_error_sc");
            lx.setCid("c_forex_pay_zm5sl4q7");
            lx.putParam(502, "code");
            lx.putParam("初始化CashierAdapter失败", "message");
            lx.putParam(payType, "pay_type");
            lx.putParam(GlobalJsonUtils.toJson(params), "cashier_params");
            lx.send();
        }
    }

    public final boolean isCashierActive() {
        // True only when an adapter exists and reports itself supported.
        return cashierAdapter != null && cashierAdapter.isSupported();
    }

    public final void restoreState(Bundle savedInstanceState) {
        // A saved state takes precedence; the intent's data URI is parsed only when that yields no
        // params, as on a fresh launch.
        if (savedInstanceState != null) {
            params = d.l(savedInstanceState, "mtic__saved_key_cashier_params", CashierParams.class);
        }
        if (params == null) {
            Intent intent = activityHost.getIntent();
            if (intent != null) {
                params = parseParamFromScheme(intent);
            }
        }
        // The host receives params even when they are still null.
        activityHost.setParams(params);
        if (params != null) {
            // Empty trade or merchant ids are skipped so that reports are not tagged with blank
            // values.
            if (!TextUtils.isEmpty(params.getTradeNo())) {
                ReportBuilder.putGlobalParam(params.getTradeNo(), "trade_no");
            }
            if (!TextUtils.isEmpty(params.getMerchantId())) {
                ReportBuilder.putGlobalParam(params.getMerchantId(), "merchant_id");
            }
        }
        if (savedInstanceState != null) {
            payType = d.l(savedInstanceState, "mtic__saved_key_cashier_type", String.class);
        }
        // With no saved type, the cashier type in params picks the mode: "sailor_pre_cashier" maps
        // to reccePreCashier, and anything else maps to recceCashier.
        if (TextUtils.isEmpty(payType)) {
            if ("sailor_pre_cashier".equals(params.getCashierType())) {
                payType = "reccePreCashier";
            } else {
                payType = "recceCashier";
            }

        }
        initCashier(savedInstanceState);
    }

    public final void detachActivity() {
        // Drops the activity reference; restoreState and initCashier read activityHost, so they
        // must not run after this.
        activityHost = null;
    }

    private CashierParams parseParamFromScheme(Intent cashierIntent) {
        if (cashierIntent != null) {
            // UriHelper.parseQuery collects the data URI's query into a map, and
            // ParamsBuilder.fromMap converts that map into CashierParams; an intent without a data
            // URI gives null.
            Uri uri = cashierIntent.getData();
            if (uri != null) {
                HashMap<String, String> params = new HashMap<>();
                UriHelper.parseQuery(uri, params);
                return CashierParams.ParamsBuilder.fromMap(params).getParams();
            }
        }
        return null;
    }

    public final void onStart() {
        // 适配器无需处理该生命周期
    }

    public final void onResume() {
        // 适配器无需处理该生命周期
    }

    public final void onSaveState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            // Removing the support-library fragment state keeps the framework from restoring
            // fragments; the launcher rebuilds its adapter from the two values saved below
            // instead.
            saveInstanceState.remove("android:support:fragments");
            // Stored under the same keys restoreState reads back, so params and payType both
            // survive recreation.
            d.m(saveInstanceState, "mtic__saved_key_cashier_params", params);
            d.m(saveInstanceState, "mtic__saved_key_cashier_type", payType);
        }
    }

    public final void onPause() {
        // 适配器无需处理该生命周期
    }

    public final void onStop() {
        // 适配器无需处理该生命周期
    }

}
