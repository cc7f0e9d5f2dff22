/*
 * MachPro JS module for the pre-cashier flow. It preloads the Neo container that PayMachComponent
 * later acquires, gathers parameters and device facts for a pre-decision, and exposes region
 * change and diagnosis helpers. getPreDecisionParams refreshes recceVersion, which preloading
 * passes on; a preload that runs before any getPreDecisionParams call passes null.
 */
package com.sankuai.globalpay.launcher.preorder;

import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dianping.nvlbservice.MiscHelper;
import com.facebook.litho.e1;
import com.alvotia.internal.DeferredAction;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.android.mrn.config.MRNUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl;
import com.sankuai.globalpay.service.paymentchannel.utils.PaymentAppDetector;
import com.sankuai.globalpay.service.report.type.LoganReport;
import com.sankuai.globalpay.service.util.recce.RecceUtils;
import com.sankuai.globalpay.service.util.system.ScreenUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayMachModule extends MPModule {
    private String recceVersion;
    /**
     * A shared formatter producing yyyy-MM-dd day strings for the Logan report.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public PayMachModule(MPContext context) {
        super(context);
    }

    /**
     * Static entry that forwards to the private doPreloadComponent.
     */
    public static void preloadComponentTask(PayMachModule module, MachMap params) {
        module.doPreloadComponent(params);
    }

    /**
     * True only for non-null params whose bizType is sailor_pre_cashier while the global dest type
     * is too. This matches PayMachComponent.updateAttribute, so a preload is made only when the
     * component would use it.
     */
    private boolean isEnablePreloadComponent(MachMap params) {
        boolean enabled = false;
        if (params != null && TextUtils.equals((String) params.get("bizType"), "sailor_pre_cashier")) {
            boolean result = enabled;
            if (TextUtils.equals(ArgorithmUtils.getDestType(), "sailor_pre_cashier")) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Each level of the context chain is checked, so a missing context skips the preload silently.
     * The application context is wrapped in a MutableContextWrapper, whose base context can be
     * swapped later.
     */
    private void doPreloadComponent(MachMap params) {
        if (this.isEnablePreloadComponent(params)) {
            if (this.getMachContext() != null) {
                if (this.getMachContext().getContext() != null) {
                    if (this.getMachContext().getContext().getApplicationContext() != null) {
                        PreCashierPreloader.preload(new MutableContextWrapper(this.getMachContext().getContext().getApplicationContext()), params, this.recceVersion);
                    }

                }
            }
        }
    }

    /**
     * Returns null unless cityId and region are both non-empty; otherwise the map holds the values
     * read back from e1 after e1.l, not the inputs.
     */
    @JSMethod(methodName = "changeRegion")
    public MachMap changeRegion(MachMap params) {
        MachMap result = new MachMap();
        String cityId = (String) params.get("cityId");
        String region = (String) params.get("region");
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(region)) {
            e1.l(region, cityId);
            cityId = e1.c();
            String currentRegion = e1.d();
            result.put("cityId", cityId);
            result.put("region", currentRegion);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Copies every RecceWebCompatImpl.registry entry into a MachMap; the put sits in the loop's
     * update clause, so each entry is added right after it is read.
     */
    @JSMethod(methodName = "getDiagnosisInfo")
    public MachMap getDiagnosisInfo() {
        MachMap result = new MachMap();
        MachMap diagnosis = new MachMap();

        HashMap.Entry entry;
        for (Iterator<HashMap.Entry<String, Object>> iterator = RecceWebCompatImpl.registry.entrySet().iterator(); iterator.hasNext(); diagnosis.put((String) entry.getKey(), entry.getValue())) {
            entry = iterator.next();
        }

        result.putAll(diagnosis);
        return result;
    }

    /**
     * Needs a MachContext with a context, unlike doPreloadComponent, which checks for one.
     */
    @JSMethod(methodName = "getPreDecisionParams")
    public MachMap getPreDecisionParams() {
        this.initRecceVersion();
        MachMap result = new MachMap();
        HashMap<String, Object> params = PayParams.buildParams();
        // These puts replace any same-named keys from PayParams.buildParams.
        params.put("nbContainer", "recce");
        params.put("userAgent", RecceEnvironment.getUserAgent());
        params.put("recceVersion", this.recceVersion);
        MachMap nbParams = new MachMap();

        Map.Entry entry;
        for (Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator(); iterator.hasNext(); nbParams.put((String) entry.getKey(), entry.getValue())) {
            entry = iterator.next();
        }

        result.put("nbParams", nbParams);
        result.put("installedApps", PaymentAppDetector.getInstalledPaymentFlags(this.getMachContext().getContext().getApplicationContext()));
        result.put("googlePayBindCardBrand", GPModuleService.getInstance().getPayMethodModule().getGooglePayBindCardBrand());
        boolean supported = ScreenUtils.isDeviceCapable(this.getMachContext().getContext());
        // Reported inverted: 0 when ScreenUtils says the device is capable, 1 otherwise.
        result.put("unsupportedDeviceCapabilities", supported ? 0 : 1);
        return result;
    }

    public void initRecceVersion() {
        this.recceVersion = RecceUtils.getRecceVersion(this.getMachContext().getContext().getApplicationContext());
    }

    /**
     * Posting to a main-looper Handler makes the preload run later on the main thread instead of
     * inside this call.
     */
    @JSMethod(methodName = "preloadComponent")
    public void preloadComponent(MachMap params) {
        (new Handler(Looper.getMainLooper())).post(new DeferredAction(this, params, 1));
    }

    @JSMethod(methodName = "reportDiagnosisLogan")
    public void reportDiagnosisLogan() {
        // The day comes from server time rather than device time and is formatted in the default
        // time zone.
        String identifier = MiscHelper.getEnvService().getDeviceId();
        SimpleDateFormat dateFormat = sSimpleDateFormat;
        long serverTime = MRNUtils.getServerTime();
        String date = dateFormat.format(new Date(serverTime));
        LoganReport.writeLog(new String[]{date}, identifier);
    }
}
