/*
 * Passes a Mach page's request for updated i18n text packages to I18nTextApi, handing over each
 * namespace in the params together with the bundle name. The outcome goes back to the page's
 * callback as one result map. Two further methods ask DynamicI18nStorage whether a bundle's update
 * and currency replacement are enabled.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.ksi.api.common.I18n.I18nTextApi;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * Dynamic i18n text packages for Mach pages, registered as "I18nText": the Mach side of the KSI
 * I18nTextApi, with the bundle's name as the referrer.
 */
public class I18nTextModule extends MPModule {

    public I18nTextModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "compareI18nBundleGetTextPackage")
    public void compareI18nBundleGetTextPackage(MachMap params, MPJSCallBack callBack) {
        HashMap<String, Object> result = new HashMap<>();
        // The code starts at 0. It becomes 120 when no namespaces are given and 110 when reading
        // the params throws.
        I18nTextApi.setResultCode(result, 0);
        TunnelLogger.logFormattedTagged("I18nTextModule", "params={0}", (params == null) ? "" : params.toString());
        try {
            HashMap<String, Object> map = params == null ? null : DensityUtils2.toHashMap(params);
            // If "namespaces" holds something other than a List, the cast throws
            // ClassCastException, which the catch turns into code 110. A missing key gives null
            // and code 120.
            List<HashMap<String, Object>> namespaces = map == null ? null : (List<HashMap<String, Object>>) map.get("namespaces");
            if (namespaces == null || namespaces.isEmpty()) {
                I18nTextApi.setResultCode(result, 120);
            } else {
                // If an element is not a HashMap, the loop's cast fails and is also caught as 110.
                // Every namespace writes into the same result map.
                for (HashMap<String, Object> namespace : namespaces) {
                    I18nTextApi.updateI18nPackages(namespace, result, getBundleName());
                }
            }
        } catch (Exception e) {
            I18nTextApi.setResultCode(result, 110);
            TunnelLogger.logFormattedThrowable("I18nTextModule", "compareAndGetTextPackage error", e);
        }
        // The callback, when given, runs on the error path too, carrying whatever the map held
        // when it stopped.
        if (callBack != null) {
            callBack.invoke(DensityUtils2.javaMapToMachMap(result));
        }
    }

    @JSMethod(methodName = "getBundleEnabledUpdateI18n")
    public boolean getBundleEnabledUpdateI18n(String bundleName) {
        // A null or empty bundle name is answered false without asking the storage.
        return !TextUtils.isEmpty(bundleName) && DynamicI18nStorage.getInstance().isBundleEnabled(bundleName);
    }

    @JSMethod(methodName = "getSailorEnableReplaceI18nCurrency")
    public boolean getSailorEnableReplaceI18nCurrency() {
        return DynamicI18nStorage.getInstance().isCurrencyEnabled();
    }
}
