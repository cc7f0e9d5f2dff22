/*
 * Static helpers for template-driven layout. They cache and return the app's version name, derive
 * a cache key for a template from its local path, URL or name, map null and empty strings to "",
 * and strip trailing fractional zeros from numeric text. getDataKey builds on getCacheKey.
 * getAppVersionName keeps its result in the shared static field appVersionName, so the package
 * lookup is repeated on each call until it first yields a non-empty name.
 */
package com.meituan.android.dynamiclayout.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.common.utils.MD5;

import java.math.BigDecimal;

public final class DynamicHelper {

    /**
     * An empty value means no version name has been found yet; once it holds a non-empty name,
     * getAppVersionName returns it without another lookup. Being public and non-final, it can be
     * overwritten from anywhere.
     */
    public static String appVersionName = "";

    /**
     * Only an Activity yields a name, for example "MainActivity"; any other context, and null,
     * give "" because instanceof is false for them.
     */
    public static String getActivityName(Context context) {
        return context instanceof Activity ? context.getClass().getSimpleName() : "";
    }


    public static String getAppVersionName() {
        // The context is fetched before the cache check, so this call runs on every invocation,
        // even when the cached name is returned.
        Context context = com.facebook.react.modules.storage.b.i();
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = null;
                try {
                    // A missing package is logged and leaves packageInfo null, so the method falls
                    // through and returns the current, possibly empty, cached value.
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.logException("getAppVersionName", e);
                }
                if (null != packageInfo) {
                    // An empty versionName is not stored, which leaves the cache empty and makes
                    // the next call try the lookup again.
                    if (!TextUtils.isEmpty(packageInfo.versionName)) {
                        appVersionName = packageInfo.versionName;
                    }
                }

                return appVersionName;
            }
        }

        return appVersionName;
    }

    /**
     * Picks the key source in priority order: a non-empty local path is hashed directly with MD5,
     * otherwise the template URL is used, otherwise the template name, both through getCacheKey. A
     * null object gives "", and so does the case where all three values are empty.
     */
    public static String getDataKey(DynamicData dynamicData) {
        if (dynamicData == null) {
            return "";
        }
        if (!TextUtils.isEmpty(dynamicData.getLocalPath())) {
            return MD5.getMessageDigest(dynamicData.getLocalPath().getBytes());
        } else if (!TextUtils.isEmpty(dynamicData.getTemplateUrl())) {
            return getCacheKey(dynamicData.getTemplateUrl());
        } else {
            return getCacheKey(dynamicData.getTemplateName());
        }
    }

    public static String getStringOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : androidx.camera.core.c.a(str, "");
    }

    public static String getCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Text starting with "assets" is returned as it is, while anything else, such as an http
        // URL, is replaced by the MD5 digest of its bytes in the platform default charset.
        if (url.startsWith("assets")) {
            return url;
        } else {
            return MD5.getMessageDigest(url.getBytes());
        }
    }

    /**
     * 去掉小数部分末尾多余的零
     */
    @Deprecated
    public static String trimTrailingZeros(String str) {
        // 快速检查输入是否有效
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // 使用 BigDecimal 标准化输入字符串
        BigDecimal bigDecimal = new BigDecimal(str);
        // The BigDecimal constructor above throws NumberFormatException for non-numeric text such
        // as "abc", and this method does not catch it.
        String normalizedStr = bigDecimal.toString();

        // 寻找不必要的零
        int endIndex = -1;  // 小数点位置, -1 表示未找到小数点
        int zeroStartIndex = -1;  // 末尾连续零的起始位置
        boolean dotFound = false;  // 标识是否已经找到小数点
        boolean nonZeroFound = false;  // 标识是否已经找到非零数字

        int i = normalizedStr.length() - 1;
        for (; i >= 0; i--) {
            char currentChar = normalizedStr.charAt(i);

            // If the last character is not '0', there is nothing to trim, so "1.25" returns at
            // once.
            if (i == normalizedStr.length() - 1 && currentChar != '0') {
                return normalizedStr;
            }

            // 如果是零且我们还没找到非零数字，则记录零的开始位置
            if (currentChar == '0' && !nonZeroFound) {
                // Scanning right to left, zeroStartIndex keeps moving left across the trailing
                // zeros until the first non-zero digit is met.
                zeroStartIndex = i;
                continue;
            }

            if (currentChar == '.') {
                dotFound = true;
                endIndex = i;
                break;  // 找到小数点后跳出循环
            } else {
                nonZeroFound = true;
            }
        }

        // 如果有小数点，则根据零的开始位置截取字符串
        if (dotFound && zeroStartIndex != -1) {
            // 末尾的零紧跟小数点时，小数点一并去掉
            int cutIndex = (zeroStartIndex == endIndex + 1) ? endIndex : zeroStartIndex;
            // 截取位置不大于 0 时返回字符串 "0"
            if (cutIndex <= 0) {
                return "0";
            }
            // Worked traces: "1.500" gives zeroStartIndex 3 and endIndex 1, so it is cut at 3 to
            // "1.5". "2.00" gives zeroStartIndex 2, right after the dot at 1, so it is cut at 1 to
            // "2".
            normalizedStr = normalizedStr.substring(0, cutIndex);
        }

        // Text in which the scan meets no dot comes back unchanged, so integer zeros are kept:
        // "100" stays "100".
        return normalizedStr;
    }
}
