/*
 * Compares the versions of a caller's i18n text packages with those held by the local I18nClient,
 * and returns the newer texts. compareI18nBundleGetTextPackage runs updateI18nPackages once per
 * namespace. Every run writes into one result map, which holds a single resultCode merged by
 * setResultCode and a data map of locale to namespaceName to texts. Two other methods report flags
 * from DynamicI18nStorage.
 */
package com.sankuai.sailor.ksi.api.common.I18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.model.TextPackage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class I18nTextApi implements IKsiApi {
    /**
     * Handles one namespace: a missing i18nConfig field or an empty localeInfos list sets 120.
     * Only the entry for the current locale is compared. A newer client package gives 0 plus its
     * texts, an equal one gives 3, an older one gives 2 and no client package gives 1; the last
     * two also schedule a client reset.
     */
    public static void updateI18nPackages(HashMap<String, Object> namespace, HashMap<String, Object> result, String referrer) {
        HashMap<String, Object> i18nConfig;
        List<HashMap<String, Object>> localeInfos;
        if (namespace == null || !namespace.containsKey("i18nConfig") || !namespace.containsKey("localeInfos")) {
            setResultCode(result, 120);
            return;
        }
        i18nConfig = (HashMap<String, Object>) namespace.get("i18nConfig");
        localeInfos = (List<HashMap<String, Object>>) namespace.get("localeInfos");
        if (i18nConfig == null || localeInfos == null || localeInfos.isEmpty()) {
            setResultCode(result, 120);
            return;
        }
        // String.valueOf turns a missing or null entry into the text "null", which is why the
        // check below compares against "null" as well as against the empty string.
        String namespaceName = String.valueOf(i18nConfig.get("namespaceName"));
        String projectId = String.valueOf(i18nConfig.get("projectId"));
        String namespaceId = String.valueOf(i18nConfig.get("namespaceId"));
        if (namespaceName.equals("null") || projectId.equals("null") || namespaceId.equals("null") ||
                namespaceName.isEmpty() || projectId.isEmpty() || namespaceId.isEmpty()) {
            TunnelLogger.logRawTagged("I18nTextModule", "One or more i18nConfig parameters are missing");
            setResultCode(result, 120);
            return;
        }
        // The bundle is recorded with the request's referrer before any locale check, so it is
        // recorded even when no locale matches.
        DynamicI18nStorage.getInstance().addBundle(projectId, namespaceId, referrer);
        String currentLocale = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        I18nClient i18nClient = I18nFacade.getClientByKey(projectId, namespaceId);

        HashMap<String, Object> data;
        // The data map is created once and then reused, so namespaces that share a locale sit side
        // by side under one locale key.
        if (!result.containsKey("data") || result.get("data") == null) {
            data = new HashMap<>();
            result.put("data", data);
        } else {
            data = (HashMap<String, Object>) result.get("data");
        }

        for (HashMap<String, Object> localeInfo : localeInfos) {
            if (localeInfo == null || !localeInfo.containsKey("locale")) continue;
            String locale = String.valueOf(localeInfo.get("locale"));
            // If no entry matches the current locale, this namespace leaves the result code
            // unchanged.
            if (!locale.equals(currentLocale)) continue;

            TextPackage textPackage = i18nClient.getPackage(MLocale.fromLanguageTag(locale));
            if (textPackage == null) {
                if (currentLocale.equals(locale)) {
                    setResultCode(result, 1);
                    if (currentLocale.equals(locale)) {
                        ThreadUtils.execute(new I18nClientRefreshTask(i18nClient));
                    }
                }
                continue;
            }

            // A missing or non-numeric version makes parseInt throw NumberFormatException, which
            // propagates to compareI18nBundleGetTextPackage and becomes code 110.
            int version = Integer.parseInt(String.valueOf(localeInfo.get("version")));

            // Example: client version 5 against caller version 3 returns the texts with code 0; 3
            // against 3 gives code 3; 2 against 3 gives code 2.
            if (textPackage.getVersion() > version) {
                if (currentLocale.equals(locale)) {
                    setResultCode(result, 0);
                }
                HashMap<String, Object> dataLocaleMap;
                if (!data.containsKey(locale) || data.get(locale) == null) {
                    dataLocaleMap = new HashMap<>();
                    data.put(locale, dataLocaleMap);
                } else {
                    dataLocaleMap = (HashMap<String, Object>) data.get(locale);
                }
                // The texts are wrapped read-only and keyed by namespaceName, not by namespaceId.
                dataLocaleMap.put(namespaceName, Collections.unmodifiableMap(textPackage.getKv()));
            } else if (textPackage.getVersion() == version) {
                if (currentLocale.equals(locale)) {
                    setResultCode(result, 3);
                }
            } else {
                if (currentLocale.equals(locale)) {
                    setResultCode(result, 2);
                    if (currentLocale.equals(locale)) {
                        ThreadUtils.execute(new I18nClientRefreshTask(i18nClient));
                    }
                }
            }
        }
    }

    /**
     * The first code is always stored, and later calls overwrite it unless the new code is 0, so a
     * success never hides an earlier failure or status. Example: starting at 0, setting 120 gives
     * 120, then 0 keeps 120, then 3 gives 3.
     */
    public static void setResultCode(HashMap<String, Object> result, int i) {
        if (!result.containsKey("resultCode")) {
            result.put("resultCode", i);
        } else if (result.containsKey("resultCode") && i != 0) {
            result.put("resultCode", i);
        }
    }

    @KsiApiMethod(
            name = "compareI18nBundleGetTextPackage",
            request = HashMap.class,
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void compareI18nBundleGetTextPackage(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        HashMap<String, Object> result = new HashMap<>();
        // Starting at 0 means the reply carries 0 unless some namespace sets a nonzero code.
        setResultCode(result, 0);
        TunnelLogger.logFormattedTagged("I18nTextModule", "params={0}", (params == null) ? "" : params.toString());
        try {
            // A missing or null namespaces list is answered through onSuccess with code 120, not
            // through an error callback.
            if (params == null || !params.containsKey("namespaces") || params.get("namespaces") == null) {
                setResultCode(result, 120);
                ksiApiContext.onSuccess(result);
                return;
            }

            List<HashMap<String, Object>> namespaces = (List<HashMap<String, Object>>) params.get("namespaces");

            if (namespaces == null || namespaces.isEmpty()) {
                setResultCode(result, 120);
                ksiApiContext.onSuccess(result);
                return;
            }

            // All namespaces share one result map, so the caller sees the last nonzero code that
            // any of them set.
            for (HashMap<String, Object> namespace : namespaces) {
                updateI18nPackages(namespace, result, ksiApiContext.request.getReferrer());
            }
        } catch (Exception e) {
            setResultCode(result, 110);
            TunnelLogger.logFormattedThrowable("I18nTextModule", "compareAndGetTextPackage error", e);
        }
        ksiApiContext.onSuccess(result);
    }

    @KsiApiMethod(
            name = "getBundleEnabledUpdateI18n",
            request = HashMap.class,
            response = HashMap.class,
            scope = "ksi.default")
    public void getBundleEnabledUpdateI18n(HashMap<String, Object> params, KsiApiContext apiInstance) {
        String bundleName = "";
        boolean isBundleEnabled = false;
        // A missing, null or empty bundleName leaves the flag false without querying storage.
        if (params != null && params.containsKey("bundleName")) {
            bundleName = (String) params.get("bundleName");
        }
        if (!TextUtils.isEmpty(bundleName)) {
            isBundleEnabled = DynamicI18nStorage.getInstance().isBundleEnabled(bundleName);
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", isBundleEnabled);
        apiInstance.onSuccess(result);
    }

    @KsiApiMethod(
            name = "getSailorEnableReplaceI18nCurrency",
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void getSailorEnableReplaceI18nCurrency(KsiApiContext apiInstance) {
        boolean isEnabled = DynamicI18nStorage.getInstance().isCurrencyEnabled();
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", isEnabled);
        apiInstance.onSuccess(result);
    }
}
