/*
 * Process-wide static map from bundle keys to version strings; getBundleVersion reads one fixed
 * key and gives an empty string when that key is absent.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import java.util.HashMap;

public final class RecceBundleInfo {
    public static final HashMap<String, String> bundleInfos = new HashMap<>();


    public static void putBundleInfo(String key, String value) {
        bundleInfos.put(key, value);
    }

    public static void clearBundleInfos() {
        bundleInfos.clear();
    }

    public static String getBundleVersion() {
        return bundleInfos.containsKey("wasai_finance_global_pay")
                ? bundleInfos.get("wasai_finance_global_pay") : "";
    }
}
