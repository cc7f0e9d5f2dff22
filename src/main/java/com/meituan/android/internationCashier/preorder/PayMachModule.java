/*
 * Exposes JS methods to MachPro scripts for the pay flow: changing region, reading diagnosis info,
 * building pre-decision parameters, preloading the pay component and a Logan call.
 * getPreDecisionParams refreshes the recceVersion field, and a later preloadComponent passes that
 * field to PayComponentLoader.preload. The preload therefore gets the version read by the last
 * pre-decision call, or null if there has been none.
 */
package com.meituan.android.internationCashier.preorder;

import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.internationCashier.cashier.precashier.horn.PreCashierHorn;
import com.meituan.android.internationCashier.utils.PaymentUtils;
import com.meituan.android.internationalBase.neo.recce.RecceWebCompatImpl;
import com.meituan.android.paymentchannel.utils.AppInstallChecker;
import com.meituan.android.paymentchannel.utils.GooglePayUtils;
import com.meituan.android.time.SntpClock;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.baseline.AppBaseline;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.compass.CompassUpdateScene;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayMachModule extends MPModule {

    /**
     * Formats the SNTP-based current time as a day string for reportDiagnosisLogan.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String recceVersion;

    public PayMachModule(MPContext mMachContext) {
        super(mMachContext);
    }

    /**
     * True only when the data's bizType and PreCashierHorn's enabled type are both
     * sailor_pre_cashier; null data gives false.
     */
    private boolean isEnablePreloadComponent(MachMap data) {
        if (data != null && TextUtils.equals((String) data.get("bizType"), "sailor_pre_cashier")) {
            return TextUtils.equals(PreCashierHorn.getEnabledBizType(), "sailor_pre_cashier");
        }
        return false;
    }

    private void doPreloadComponent(MachMap data) {
        // Preloads only when enabled and a non-null application context exists, passing that
        // context inside a MutableContextWrapper.
        if (isEnablePreloadComponent(data) && getMachContext() != null && getMachContext().getContext() != null && getMachContext().getContext().getApplicationContext() != null) {
            PayComponentLoader.preload(
                    new MutableContextWrapper(getMachContext().getContext().getApplicationContext()),
                    data,
                    recceVersion
            );
        }
    }

    @JSMethod(methodName = "changeRegion")
    public MachMap changeRegion(MachMap data) {
        MachMap result = new MachMap();
        String cityId = (String) data.get("cityId");
        String region = (String) data.get("region");
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(region)) {
            PassportAnalytics.forceUpdateCompass(CompassUpdateScene.COMPASS_UPDATE_FROM_MANUAL_POSITIONING, region, cityId);
            String finalCityId = CompassStore.getInfo().cityId;
            String finalRegion = CompassStore.getInfo().region;
            result.put("cityId", finalCityId);
            result.put("region", finalRegion);
            return result;
        }
        return null;
    }

    @JSMethod(methodName = "getDiagnosisInfo")
    public MachMap getDiagnosisInfo() {
        MachMap result = new MachMap();
        MachMap componentParams = new MachMap();
        for (Map.Entry entry : (Set<Map.Entry>) RecceWebCompatImpl.diagnosisInfo.entrySet()) {
            componentParams.put((String) entry.getKey(), entry.getValue());
        }
        result.putAll(componentParams);
        return result;
    }

    @JSMethod(methodName = "getPreDecisionParams")
    public MachMap getPreDecisionParams() {
        initRecceVersion();
        MachMap result = new MachMap();
        HashMap params = com.meituan.android.internationalBase.params.CommonParams.get();
        params.put("nbContainer", "recce");
        params.put("userAgent", com.meituan.android.recce.RecceEnvironment.getUserAgent());
        params.put("recceVersion", recceVersion);
        MachMap nbParams = new MachMap();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            nbParams.put((String) entry.getKey(), entry.getValue());
        }
        result.put("nbParams", nbParams);
        result.put("installedApps",
                AppInstallChecker.getInstalledApps(getMachContext().getContext().getApplicationContext()));
        result.put("googlePayBindCardBrand", GooglePayUtils.getBindCardBrand());
        return result;
    }

    public void initRecceVersion() {
        recceVersion = PaymentUtils.getRecceVersion(getMachContext().getContext().getApplicationContext());
    }

    @JSMethod(methodName = "preloadComponent")
    public void preloadComponent(MachMap data) {
        new Handler(Looper.getMainLooper())
                .post(() -> doPreloadComponent(data));
    }

    @JSMethod(methodName = "reportDiagnosisLogan")
    public void reportDiagnosisLogan() {
        String date = sSimpleDateFormat.format(new Date(SntpClock.currentTimeMillis()));
        boolean initialized = AppBaseline.initialized;
        Logan.s(
                new String[]{date},
                AppBaseline.getAppInfo().getUuid(),
                "global_payment_frontend"
        );
    }
}
