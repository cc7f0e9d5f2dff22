/*
 * Helpers for a payment flow: per-bundle key-value storage in CipStorage, numeric comparison of
 * version labels, Facebook SDK start-up, and JSON building and parsing for sign-in results.
 * Storage methods derive a store name from the bundle name, so each bundle reads and writes its
 * own store. compareVersions relies on extractVersion to strip text such as a product prefix
 * before comparing dot-separated numbers. The two JSON builders share one lazily created Gson, and
 * the parsers swallow malformed input and return defaults.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.passport.oversea.OAuthManager;
import com.meituan.passport.oversea.bean.SignUpExceptionResult;

import java.util.HashMap;

/**
 * Pay Recce bundle 存储、版本比较、Facebook SDK 初始化及登录相关 JSON 工具。
 */
public class PayRecceUtils {

    /**
     * Created on first use by buildAccessTokenJson or buildFacebookClientIdJson and reused
     * afterwards.
     */
    public static Gson gson;

    // 文件存储相关（按 bundleName 隔离）
    public static String payBundleName(String bundleName) {
        // The prefix gives each bundle its own CipStorage name, e.g. bundle "cashier" maps to
        // "pay_recce_bundle_cashier".
        return "pay_recce_bundle_" + bundleName;
    }

    public static void clearPayRecceBundle(String bundleName) {
        // Clears only this bundle's store; stores of other bundles are untouched.
        CipStorage.getInstance(RecceEnvironment.getAppContext(), payBundleName(bundleName)).clear();
    }

    public static String getPayBundleString(String bundleName, String key) {
        // Returns an empty string, not null, when the key is absent.
        return CipStorage.getInstance(RecceEnvironment.getAppContext(), payBundleName(bundleName)).getString(key, "");
    }

    public static void setPayBundleString(String bundleName, String key) {
        // Removes the key from this bundle's store; a later getPayBundleString for it returns an
        // empty string.
        CipStorage.getInstance(RecceEnvironment.getAppContext(), payBundleName(bundleName)).remove(key);
    }

    public static void putPayBundleString(String bundleName, String key, String value) {
        CipStorage.getInstance(RecceEnvironment.getAppContext(), payBundleName(bundleName)).setString(key, value);
    }

    /**
     * 版本比较相关
     * 从版本字符串中提取数字版本号（处理 "Apk 1.1.1"、"Recce 1.1.2"、"1.1.5" 等格式）
     */
    public static String extractVersion(String version) {
        if (version == null) {
            return null;
        }

        int start = -1;
        int len = version.length();

        // Scans for the first digit, then extends through digits and dots, so "Recce 1.1.2-beta"
        // yields "1.1.2" and "Apk v10.3" yields "10.3".
        for (int i = 0; i < len; i++) {
            char c = version.charAt(i);
            if (Character.isDigit(c)) {
                start = i;
                break;
            }
        }

        // With no digit anywhere, e.g. "Apk", the result is null, which compareVersions ranks
        // below any real version.
        if (start < 0) {
            return null;
        }

        // end starts just past the first digit, which is already known to be valid; the substring
        // stops at the first character that is neither digit nor dot.
        int end = start + 1;
        while (end < len) {
            char c = version.charAt(end);
            if (!Character.isDigit(c) && c != '.') {
                break;
            }
            end++;
        }

        return version.substring(start, end);
    }

    /**
     * 比较两个版本号（支持 "Apk 1.1.1"、"Recce 1.1.2" 这种格式）
     *
     * @param version1 版本1
     * @param version2 版本2
     * @return -1 表示 version1 < version2, 0 表示相等, 1 表示 version1 > version2
     */
    public static int compareVersions(String version1, String version2) {
        // 先检查字符串是否完全一致，如果一致直接返回0
        if (android.text.TextUtils.equals(version1, version2)) {
            return 0;
        }

        // 提取数字版本号
        String v1 = extractVersion(version1);
        // Both inputs go through extractVersion, so "Apk 1.1.1" and "1.1.1" compare equal at the
        // next check.
        String v2 = extractVersion(version2);

        // 如果提取后的版本号一致也返回0
        if (android.text.TextUtils.equals(v1, v2)) {
            return 0;
        }

        // 处理空值
        if (android.text.TextUtils.isEmpty(v1)) {
            // A missing number ranks lower: if v1 has none it is smaller, else if only v2 has none
            // v1 is larger; two nulls were already returned as equal above.
            return -1;
        }
        if (android.text.TextUtils.isEmpty(v2)) {
            return 1;
        }

        // 按点号分割版本号
        String[] parts1 = v1.split("\\.");
        // split drops trailing empty strings, so "1.2." gives two parts; a segment that is not a
        // valid int, e.g. the empty one in "1..2" or one with too many digits, makes parseInt
        // throw NumberFormatException to the caller.
        String[] parts2 = v2.split("\\.");

        // 比较每一位
        int minLength = Math.min(parts1.length, parts2.length);
        for (int i = 0; i < minLength; i++) {
            int num1 = Integer.parseInt(parts1[i]);
            int num2 = Integer.parseInt(parts2[i]);

            if (num1 != num2) {
                // The first differing segment decides, e.g. "1.1.1" against "1.1.2" stops at index
                // 2 and returns -1.
                return num1 > num2 ? 1 : -1;
            }
        }

        // 如果前面的位都相等，比较长度
        if (parts1.length > minLength) {
            // version1 更长，检查后面位置是否都是0
            for (int i = minLength; i < parts1.length; i++) {
                // Extra segments count only if non-zero, so "1.2" and "1.2.0" are equal while
                // "1.2.1" beats "1.2".
                if (Integer.parseInt(parts1[i]) > 0) {
                    return 1;
                }
            }
        } else if (parts2.length > minLength) {
            // version2 更长，检查后面位置是否都是0
            for (int i = minLength; i < parts2.length; i++) {
                if (Integer.parseInt(parts2[i]) > 0) {
                    return -1;
                }
            }
        }

        return 0;
    }

    /**
     * 初始化 Facebook SDK 并设置两个开关，失败时交由 PushMiscUtils 处理
     *
     * @param context           应用 Context
     * @param enableEvents      第一个开关
     * @param enableAdvertiseId 第二个开关
     */
    public static void initFacebookSdk(android.content.Context context, boolean enableEvents, boolean enableAdvertiseId) {
        try {
            com.facebook.s.w(context);
            com.facebook.s.A(enableEvents);
            com.facebook.s.y(enableAdvertiseId);
        } catch (Throwable t) {
            // Any Throwable from these calls goes to reportPassportThrowable instead of
            // propagating.
            PushMiscUtils.reportPassportThrowable(t);
        }
    }

    /**
     * 构造 accessToken 结果的 JSON 字符串
     */
    public static String buildAccessTokenJson(String accessToken) {
        HashMap<String, Object> tokenMap = new HashMap<>();
        // Nests the token so the output reads {"access_token_result":{"access_token":...}}.
        tokenMap.put("access_token", accessToken);
        HashMap<String, Object> finalMap = new HashMap<>();
        finalMap.put("access_token_result", tokenMap);
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.toJson(finalMap);
        } catch (Exception e) {
            // A serialization failure gives an empty string rather than an exception.
            return "";
        }
    }

    /**
     * 解析注册异常错误结果
     */
    public static SignUpExceptionResult parseSignUpResult(String result) {
        SignUpExceptionResult ticketResult = new SignUpExceptionResult();
        try {
            // Null, malformed or non-object input throws inside the try and is swallowed; the
            // result object then keeps only fields set before the failure.
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
            // Each field is copied only if its key is present, so absent keys leave the bean's
            // defaults.
            if (jsonObject != null && jsonObject.has("ticket")) {
                ticketResult.ticket = jsonObject.get("ticket").getAsString();
            }
            if (jsonObject != null && jsonObject.has("email")) {
                ticketResult.email = jsonObject.get("email").getAsString();
            }
            if (jsonObject != null && jsonObject.has("nickName")) {
                ticketResult.nickName = jsonObject.get("nickName").getAsString();
            }
            if (jsonObject != null && jsonObject.has("shouldSetEmail")) {
                ticketResult.shouldSetEmail = jsonObject.get("shouldSetEmail").getAsBoolean();
            }
            if (jsonObject != null && jsonObject.has("shouldCollectEmail")) {
                ticketResult.shouldCollectEmail = jsonObject.get("shouldCollectEmail").getAsBoolean();
            }
        } catch (Exception ignored) {
        }
        return ticketResult;
    }

    /**
     * 构造 client_id JSON 字符串（Facebook 或 Google）
     */
    public static String buildFacebookClientIdJson(Context context, String groupName) {
        // Without a context the manifest meta-data can't be read, so an empty string is returned.
        if (context == null) {
            return "";
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only this exact group name selects the Facebook application id; any other value,
        // including null, falls back to the Google client id from manifest meta-data.
        if (TextUtils.equals(groupName, "global_mt_app_group_facebook")) {
            String fbAppId = MrnLogger.getMetaDataString(context, "com.facebook.sdk.ApplicationId");
            if (!TextUtils.isEmpty(fbAppId) && fbAppId.startsWith("")) {
                fbAppId = fbAppId.substring(2);
            }
            params.put("client_id", fbAppId);
        } else {
            String googleClientId = MrnLogger.getMetaDataString(context, "com.google.android.client.id");
            params.put("client_id", googleClientId);
        }
        try {
            if (gson == null) {
                gson = new Gson();
            }
            // The output has one key, e.g. {"client_id":"..."}.
            return gson.toJson(params);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析 ticket 错误结果
     */
    public static String parseTicket(String result) {
        try {
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
            if (jsonObject != null && jsonObject.has("ticket")) {
                // Returns the ticket, or null when the key is missing or parsing fails.
                return jsonObject.get("ticket").getAsString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 包装为单元素数组
     */
    public static Object[] singletonArray(Object value) {
        return new Object[]{value};
    }

    /**
     * 包装为双元素数组
     */
    public static Object[] pairArray(Object first, Object second) {
        return new Object[]{first, second};
    }

    /**
     * 通过 OAuthManager 获取 Intent，可解析时以 requestCode 1 启动
     */
    public static void startOAuthActivity(Activity activity, String type) {
        // A null activity or empty type returns without doing anything.
        if (activity != null && !TextUtils.isEmpty(type)) {
            OAuthManager.getInstance();
            Intent intent = OAuthManager.createOAuthIntent(activity, type);
            // The resolveActivity check skips the launch when no app handles the intent, avoiding
            // ActivityNotFoundException; the result returns to onActivityResult with request code
            // 1.
            if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 1);
            }
        }
    }

}
