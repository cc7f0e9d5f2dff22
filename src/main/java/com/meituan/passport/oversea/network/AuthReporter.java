/*
 * Resolves the HTTPS base addresses for the i18n and passport services from the region info
 * service, falling back to built-in defaults. It also registers the network-environment plugin
 * used for verification. The passport address is the root that OAuthNetworkService builds its API
 * URLs on.
 */
package com.meituan.passport.oversea.network;

import android.text.TextUtils;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.meituan.android.yoda.plugins.BasePlugin;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

public final class AuthReporter {

    public static String getI18nUrl() {
        IRegionInfoService service = DebugUtils.getRegionInfoService();
        String host;
        if (service != null) {
            host = service.getValue("i18n.i18n.host");
        } else {
            host = null;
        }
        if (!TextUtils.isEmpty(host)) {
            if (!host.startsWith("https://")) {
                host = "https://".concat(host);
            }
        } else {
            host = "https://i18n.service.example";
        }
        return host;
    }

    public static String getBaseUrl() {
        PassportSdkManager.getInstance();
        String url = null;
        // no custom service key is set, so the default key is used
        String customKey = null;
        String serviceKey = !TextUtils.isEmpty(customKey) ? customKey : "Passport.url";
        IRegionInfoService service = DebugUtils.getRegionInfoService();
        if (service != null) {
            url = service.getValue(serviceKey);
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://passport.service.example";
        } else if (!url.startsWith("https://")) {
            url = "https://".concat(url);
        }
        return url;
    }

    /**
     * 初始化yoda net env
     */
    public static void onVerifyStart() {
        // Each call registers a new plugin instance, and its getNetEnv returns 1.
        PluginManager.getInstance().registerPlugin(new BasePlugin() {
            @Override
            public final int getNetEnv() {
                return 1;
            }
        });
    }

}
