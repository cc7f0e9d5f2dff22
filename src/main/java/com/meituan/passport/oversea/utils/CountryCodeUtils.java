package com.meituan.passport.oversea.utils;

import android.text.TextUtils;

import com.meituan.passport.oversea.plugin.PassportSdkManager;

import java.util.HashMap;

/**
 * 帮助类
 */
public final class CountryCodeUtils {

    /**
     * Maps an upper-case two-letter country code to its international dialing prefix. Seven
     * entries are filled at class load.
     */
    public static final HashMap countryCodes;

    static {
        countryCodes = androidx.concurrent.futures.a_2.a("SA", "+966",
                "QA", "+974");
        countryCodes.put("KW", "+965");
        countryCodes.put("AE", "+971");
        countryCodes.put("BH", "+973");
        countryCodes.put("HK", "+852");
        countryCodes.put("BR", "+55");
    }

    /**
     * 根据国家英文简称获取国际区号
     *
     * @param country 国家英文简称，比如 SA
     * @return 国际区号，比如 +966
     */
    public static String getCountryCode(String country) {
        // An empty, null or unknown country returns "+ ", never null.
        if (TextUtils.isEmpty(country)) {
            return "+ ";
        }
        // Input is upper-cased first, so "sa" also gives "+966".
        country = country.toUpperCase();
        String text = (String) countryCodes.get(country);
        return text != null ? text : "+ ";
    }

    /**
     * 判断此版本是否为巴西版本
     *
     * @return true 巴西版本
     */
    public static boolean isBrazil() {
        return "BR".equals(PassportSdkManager.getInstance().getRegion());
    }

    /**
     * Whether a new account's phone binding is skipped after email sign-up. No file names a region
     * or switch that skips it, so it is not: the bind page offers its own "skip now".
     */
    public static boolean isBindPhoneSkipped() {
        return false;
    }
}
