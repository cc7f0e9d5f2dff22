/*
 * Builds user agent strings for web pages, starting from either the system default WebView agent
 * or a hand-assembled WebView-style agent. buildUserAgent extends each one with fixed tokens, the
 * app name and version, and an AppId segment. getUserAgent computes its result once and keeps it
 * in cachedUserAgent, while createWebViewUserAgent rebuilds its string on every call from Build
 * fields and the chromeVersionBySdk table.
 */
package com.meituan.android.knb.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.meituan.android.knb.core.init.KnbInitializer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * UserAgent工具类
 */
public final class UserAgentUtils {
    private static final String DIVIDER = " ";
    private static final String APPLE_WEBKIT = "AppleWebKit/537.36 (KHTML, like Gecko)";
    private static final String SAFARI_VERSION = "Version/4.0";
    private static final String MOBILE = "Mobile";
    private static final String SAFARI = "Safari/537.36";

    /**
     * Keyed by SDK_INT for API levels 21 through 35; createWebViewUserAgent falls back to the
     * highest key when the running level is missing.
     */
    public static final Map<Integer, String> chromeVersionBySdk = new HashMap<Integer, String>() {{
        put(21, "");
        put(22, "");
        put(23, "");
        put(24, "");
        put(25, "");
        put(26, "");
        put(27, "");
        put(28, "");
        put(29, "");
        put(30, "");
        put(31, "");
        put(32, "");
        put(33, "");
        put(34, "");
        put(35, "");
    }};

    /**
     * Holds the first agent produced by getUserAgent; once set, later calls return it regardless
     * of the context passed.
     */
    public static final AtomicReference<String> cachedUserAgent = new AtomicReference<>();

    // 构建UserAgent
    public static String buildUserAgent(Context context, StringBuilder builder) {
        // Appends to the caller's builder in place and returns its full contents, so the builder
        // should already hold the base agent. With appName "demo" and version "2.1", the app
        // segment is " demo/2.1".
        builder.append("");
        builder.append("0.0.1");
        builder.append("");
        builder.append("1.0.0");

        // 上报appName和版本，如果本地取不到，不上报
        String appName = KnbInitializer.getAdapter().getAppName();
        String appNameStr = !TextUtils.isEmpty(appName) ? DIVIDER + appName + "/" + getAppVersionName(context) : "";
        builder.append(appNameStr);

        // 上报AppId和版本，如果本地取不到，不上报
        String uniqueId = KnbInitializer.getAdapter().getDeviceId();
        // The AppId segment uses the adapter's device id and repeats the app version, for example
        // " AppId/abc/2.1"; each segment is left out entirely when its id is empty.
        String uniqueIdStr = !TextUtils.isEmpty(uniqueId) ? DIVIDER + "AppId" + "/" + uniqueId + "/" + getAppVersionName(context): "";
        builder.append(uniqueIdStr);

        // 扩展项，目前为空字符串
        String ext = "";
        builder.append(ext);

        return builder.toString();
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        if (cachedUserAgent.get() != null) {
            // 使用已缓存的userAgent
            return cachedUserAgent.get();
        }
        // 调系统方法获得默认UserAgent
        String userAgent;
        // An exception or an empty result here leaves an empty base, so the agent then holds only
        // the tokens from buildUserAgent, and that result is still cached.
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = null;
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "";
        }
        StringBuilder builder = new StringBuilder(userAgent);
        String knbUserAgent = buildUserAgent(context, builder);
        cachedUserAgent.set(knbUserAgent);
        return knbUserAgent;
    }

    /**
     * 根据系统信息构造WebView风格的UserAgent
     *
     * @return 构造出的UserAgent
     */
    public static String createWebViewUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        final String androidVersion = Build.VERSION.RELEASE;
        final String deviceModel = Build.MODEL;
        final String buildId = Build.ID;
        // 构建UserAgent
        StringBuilder builder = new StringBuilder();
        builder.append("Mozilla/5.0 (Linux; Android ")
                .append(androidVersion)
                .append("; ")
                .append(deviceModel)
                .append(" Build/")
                .append(buildId)
                .append("; wv) ") // wv用来标示WebView
                .append(APPLE_WEBKIT)
                .append(" ")
                .append(SAFARI_VERSION)
                .append(" Chrome/");
        // chrome version，找不到当前SDK时取最大SDK对应的版本
        int version = android.os.Build.VERSION.SDK_INT;
        String chromeVersionStr = "";
        // On a device with SDK_INT 36, or 20, no key matches, so the largest key, 35, is used; the
        // maxSdk > 0 check keeps the Chrome token empty if the table is empty.
        if (chromeVersionBySdk.containsKey(version)) {
            chromeVersionStr = chromeVersionBySdk.get(version);
        } else {
            Optional<Integer> maxKey = chromeVersionBySdk.keySet().stream()
                    .max(new IntegerComparator());
            int maxSdk = maxKey.orElse(0);
            if (maxSdk > 0) {
                chromeVersionStr = chromeVersionBySdk.get(maxSdk);
            }
        }
        builder.append(chromeVersionStr);
        builder.append(" ");
        builder.append(MOBILE);
        builder.append(" ");
        builder.append(SAFARI);

        return buildUserAgent(context, builder);
    }

    /**
     * 获取当前应用的版本名称
     *
     * @param context 上下文
     * @return 应用的版本名称，如果获取失败则返回空字符串
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String appVersionName = "";
        try {
            // Flag 0 requests no extra package data; any lookup failure returns an empty string
            // instead of propagating.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                appVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            return "";
        }
        return appVersionName;
    }
}
