/*
 * Holds process-wide Recce state in static fields: request interceptors, Lottie plugins, an
 * environment provider, the application context and a cached user agent. initialize() stores the
 * provider and context and registers and initializes plugins once per process, and later calls
 * return at once. The environment getters forward to the provider. With no provider set they
 * return the text "AppEnvProvider is null" in place of a value. getUserAgent stays null until
 * initialize has stored a context.
 */
package com.meituan.android.recce;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dianping.nvnetwork.CardStyleHelper;
import com.meituan.android.recce.lottie.RecceLottiePluginProvider;
import com.meituan.android.recce.plugin.PluginRegistry;

import java.util.ArrayList;

public final class RecceEnvironment {

    // 请求拦截器列表
    public static final ArrayList<CardStyleHelper> requestInterceptors = new ArrayList<>();
    /**
     * Unlike addRequestInterceptor, addLottiePlugin also adds duplicates, and getLottiePlugins
     * hands out this same list.
     */
    public static final ArrayList<RecceLottiePluginProvider> lottiePlugins = new ArrayList<>();

    public static com.huawei.secure.android.common.ssl.util.c envProvider;
    public static volatile boolean initialized = false;

    public static Context appContext;
    public static String userAgent;

    public static void addRequestInterceptor(CardStyleHelper helper) {
        if (!requestInterceptors.contains(helper)) {
            requestInterceptors.add(helper);
        }
    }

    public static com.huawei.secure.android.common.ssl.util.c getEnvProvider() {
        return envProvider;
    }

    public static String getAppEnvHost() {
        return envProvider != null ? envProvider.h() : "AppEnvProvider is null";
    }

    public static String getAppEnvInfo() {
        return envProvider != null ? envProvider.c() : "AppEnvProvider is null";
    }

    public static String getAppEnvRegion() {
        return envProvider != null ? envProvider.i() : "AppEnvProvider is null";
    }

    public static String getAppEnvToken() {
        return envProvider != null ? envProvider.d() : "AppEnvProvider is null";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static synchronized void initialize(final Context context,
            final com.huawei.secure.android.common.ssl.util.c envProvider) {
        // Later calls are ignored even when they pass a different provider. initialized is set
        // only after plugin setup returns, so if setup throws, a later call runs it again.
        if (initialized) {
            return;
        }
        RecceEnvironment.envProvider = envProvider;
        // The application context is kept rather than the given one, so a static field never holds
        // a short-lived Context such as an Activity.
        RecceEnvironment.appContext = context.getApplicationContext();
        PluginRegistry.getInstance().registerPlugins(com.huawei.secure.android.common.ssl.util.c.g()); // 注册External Plugins
        PluginRegistry.getInstance().initPlugins(context);

        initialized = true;
    }

    public static String flushAppEnvInfo() {
        if (envProvider != null) {
            envProvider.j();
            // An empty string marks success, which callers can tell apart from the null-provider
            // message.
            return "";
        }
        return "AppEnvProvider is null";
    }

    public static String getRecceVersion() {
        if (envProvider != null) {
            envProvider.e();
            return "3.12.411";
        }
        return "AppEnvProvider is null";
    }

    public static ArrayList<RecceLottiePluginProvider> getLottiePlugins() {
        return lottiePlugins;
    }

    public static void addLottiePlugin(RecceLottiePluginProvider lottiePluginProvider) {
        lottiePlugins.add(lottiePluginProvider);
    }

    public static Context getAppContext() {
        return appContext;
    }

    // 懒加载 WebView 默认 UA 并追加 Recce 标识，失败时仅使用 Recce 标识
    public static String getUserAgent() {
        Context context = appContext;
        // Built only while appContext is set and no user agent is cached. The WebView default is
        // joined to the Recce tag by two spaces, and any Throwable falls back to the tag alone.
        if (context != null && TextUtils.isEmpty(userAgent) && context != null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context) + "  Recce/" + "1.32.7.0";
            } catch (Throwable e) {
                userAgent = "Recce/" + "1.32.7.0";
            }
        }
        return userAgent;
    }
}
