/*
 * Serves script-bridge calls about localized text. The main call compares local text packages with
 * versions sent by the caller; two small calls answer whether a bundle may update its texts and
 * whether currency replacement is on. compareI18nBundleGetTextPackage passes each namespace entry
 * to compareAndApplyTextPackages. That method registers the bundle, compares the current locale's
 * local package with the sent version and fills one shared callbackMap. The map carries a
 * resultCode, changed only through putResultCode, and a data map of texts, and is handed to
 * onSuccess at the end.
 */
package com.sankuai.sailor.ksi.runtime.bridge.I18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.model.TextPackage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class I18nTextApi implements IKsiApi {

    /**
     * Every path replies through onSuccess, including bad input and exceptions. Failures show only
     * as resultCode: 120 for a missing or empty namespace list, and 110 for an exception thrown
     * while walking the list.
     */
    @KsiApiMethod(name = "compareI18nBundleGetTextPackage", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void compareI18nBundleGetTextPackage(HashMap<String, Object> params, final KsiApiContext callback) {
        final HashMap<String, Object> callbackMap = new HashMap<>();
        putResultCode(callbackMap, 0); // 全部更新成功，默认成功
        TunnelLogger.logFormattedTagged("I18nTextModule", "params={0}", (params == null ? "" : params.toString()));

        try {
            if (params == null || !params.containsKey("namespaces") || params.get("namespaces") == null) {
                putResultCode(callbackMap, 120); // 未传入有效命名空间
                callback.onSuccess(callbackMap);
                return;
            }

            // If the value is not a List, or an element is not a HashMap, a ClassCastException is
            // thrown here or in the loop, and it ends as code 110.
            List<HashMap<String, Object>> namespaces = (List<HashMap<String, Object>>) params.get("namespaces");
            if (namespaces == null || namespaces.isEmpty()) {
                putResultCode(callbackMap, 120); // 未传入有效命名空间
                callback.onSuccess(callbackMap);
                return;
            }

            // Namespaces share callbackMap, so the final resultCode is the last nonzero code that
            // any of them set.
            for (HashMap<String, Object> hm : namespaces) {
                compareAndApplyTextPackages(hm, callbackMap, callback);
            }

        } catch (Exception e) {
            // An exception skips the remaining namespaces, but texts already put under data stay
            // in the reply.
            putResultCode(callbackMap, 110);
            TunnelLogger.logFormattedThrowable("I18nTextModule", "compareAndGetTextPackage error", e);
        }

        callback.onSuccess(callbackMap);

    }

    /**
     * i18nConfig must hold namespaceName, projectId and namespaceId, and localeInfos is a list of
     * maps with locale and version. Only the entry whose locale tag equals the device's current
     * tag is compared.
     */
    private static void compareAndApplyTextPackages(HashMap<String, Object> hm, HashMap<String, Object> callbackMap, KsiApiContext callback) {
        if (hm == null || !hm.containsKey("i18nConfig") || !hm.containsKey("localeInfos")) {
            putResultCode(callbackMap, 120); // 未传入有效命名空间
            return;
        }

        HashMap<String, Object> i18nConfig = (HashMap<String, Object>) hm.get("i18nConfig");
        List<HashMap<String, Object>> localeInfos = (List<HashMap<String, Object>>) hm.get("localeInfos");

        if (i18nConfig == null || localeInfos == null || localeInfos.isEmpty()) {
            putResultCode(callbackMap, 120); // 未传入有效命名空间
            return;
        }

        // String.valueOf turns a missing value into the text "null", so the check below tests for
        // that word as well as for an empty string.
        final String namespaceName = String.valueOf(i18nConfig.get("namespaceName"));
        final String projectId = String.valueOf(i18nConfig.get("projectId"));
        final String namespaceId = String.valueOf(i18nConfig.get("namespaceId"));

        if (namespaceName.equals("null") || projectId.equals("null") || namespaceId.equals("null") ||
                namespaceName.isEmpty() || projectId.isEmpty() || namespaceId.isEmpty()) {
            TunnelLogger.logRawTagged("I18nTextModule", "One or more i18nConfig parameters are missing");
            putResultCode(callbackMap, 120); // 未传入有效命名空间
            return;
        }

        // 设置referrer
        String referrer = callback.request.getReferrer();
        // The bundle is registered before any locale is compared, so it is recorded even when no
        // entry matches the current locale.
        DynamicI18nStorage.getInstance().addBundle(projectId, namespaceId, referrer);

        // 如果与当前环境下的语种信息一致，则对其进行更新
        String currentLocale = MLocale.getCurrentLocale().getLocale().toLanguageTag();

        final I18nClient client = I18nFacade.getClientByKey(projectId, namespaceId);

        HashMap<String, HashMap<String, Object>> dataMap;
        // data is created once and then reused by later namespaces. It maps a locale tag to a map
        // from namespace name to that namespace's texts.
        if (callbackMap.containsKey("data") && callbackMap.get("data") != null) {
            dataMap = (HashMap<String, HashMap<String, Object>>) callbackMap.get("data");
        } else {
            dataMap = new HashMap<>();
            callbackMap.put("data", dataMap);
        }

        for (HashMap<String, Object> map : localeInfos) {
            if (map == null || !map.containsKey("locale")) continue;

            String locale = String.valueOf(map.get("locale"));

            // Tags must match exactly, so "en" does not match a current tag of "en-US".
            if (!locale.equals(currentLocale)) continue;

            TextPackage pkg = client.getPackage(MLocale.fromLanguageTag(locale));
            // With no local package, the code becomes 1 and the text manager is reset on a
            // background thread; the reply does not wait for that reset.
            if (pkg == null) {
                if (currentLocale.equals(locale)) {
                    putResultCode(callbackMap, 1); // 其余原因侦测到新版本但未更新
                }
                if (!currentLocale.equals(locale)) {
                    continue;
                }
                // update now
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        I18nClient.resetManager();
                    }
                });
                continue;
            }

            // version is parsed from its text form. A missing value gives "null" and a decimal
            // such as 3.0 gives "3.0"; both make parseInt throw, which becomes code 110 in the
            // caller.
            int versionRemote = Integer.parseInt(String.valueOf(map.get("version")));

            HashMap<String, Object> localeMap;
            // If the local version is higher than the sent one, for example 5 against 4, the local
            // texts go into the reply. Code 0 here cannot replace an earlier nonzero code.
            if (pkg.getVersion() > versionRemote) {
                // apply
                if (currentLocale.equals(locale)) {
                    putResultCode(callbackMap, 0); // 侦测到新版本且全部更新成功，默认成功
                }
                if (dataMap.containsKey(locale) && dataMap.get(locale) != null) {
                    localeMap = dataMap.get(locale);
                } else {
                    localeMap = new HashMap<>();
                    dataMap.put(locale, localeMap);
                }
                // The texts are sent as a read-only view. A later namespace with the same name and
                // locale overwrites this entry.
                localeMap.put(namespaceName, Collections.unmodifiableMap(pkg.getKv()));
                continue;
            }
            if (pkg.getVersion() == versionRemote) {
                if (currentLocale.equals(locale)) {
                    putResultCode(callbackMap, 3); // 无新版本
                }
                continue;
            }
            // If the local version is lower than the sent one, for example 4 against 5, the code
            // becomes 2, no texts are added and the text manager is reset in the background.
            if (currentLocale.equals(locale)) {
                putResultCode(callbackMap, 2); // 本地新包版本号小于远端下发新包版本号
            }
            if (!currentLocale.equals(locale)) {
                continue;
            }
            // update now
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    I18nClient.resetManager();
                }
            });
        }
    }

    // 更新过程中如果出现错误，按照原生错误码进行覆盖
    private static void putResultCode(HashMap<String, Object> callbackMap, int newCode) {
        // The first code is always stored. After that, 0 never replaces a stored code but any
        // nonzero code does, so 3 then 0 leaves 3, and 3 then 2 leaves 2.
        if (!callbackMap.containsKey("resultCode")) {
            callbackMap.put("resultCode", newCode);
            return;
        }

        if (newCode != 0 && callbackMap.containsKey("resultCode")) {
            callbackMap.put("resultCode", newCode);
        }
    }

    @KsiApiMethod(name = "getBundleEnabledUpdateI18n", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getBundleEnabledUpdateI18n(HashMap<String, Object> params, final KsiApiContext callback) {
        String bundleName = "";
        boolean result = false;
        // A missing, null or empty bundleName answers false without asking the storage; a
        // non-String value throws ClassCastException.
        if (params != null && params.containsKey("bundleName")) {
            bundleName = (String) params.get("bundleName");
        }
        if (!TextUtils.isEmpty(bundleName)) {
            result = DynamicI18nStorage.getInstance().isBundleEnabled(bundleName);
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        callback.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "getSailorEnableReplaceI18nCurrency", response = HashMap.class, scope = "ksi.default")
    public void getSailorEnableReplaceI18nCurrency(final KsiApiContext callback) {
        boolean result = DynamicI18nStorage.getInstance().isCurrencyEnabled();
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        callback.onSuccess(resultMap);
    }
}
