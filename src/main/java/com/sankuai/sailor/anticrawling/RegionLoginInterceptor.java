/*
 * Decides whether a route request must force a login before it proceeds, based on a per-region
 * config map from HornConfigManager. The override a() acts only when the user is logged out,
 * MiscUtils.isFanpaExpB() is true, and the launch is not external. It also requires the app to be
 * in the foreground with MainTabActivity or SplashActivity on top. Config type 1 blocks every such
 * route, and type 2 blocks only URIs that match a listed substring. A blocked route starts a
 * GUIDE_LOGIN and returns early. Every other path, including a missing config or an exception,
 * ends by calling callback.a().
 */
package com.sankuai.sailor.anticrawling;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.compose.animation.k;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.api.component.canvas.imp.MiscUtils;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.router.core.a_2;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据配置拦截登录
 */
public final class RegionLoginInterceptor implements h {

    /**
     * Sends a metric tagged with the URI's host, path and mach_bundle_name. The tag is null when
     * that query parameter is absent, since Uri.getQueryParameter returns null for a missing key.
     */
    public static void reportConfigLoadFail(Uri uri) {
        HashMap<String, Number> numbers = new HashMap<>(1);
        HashMap strings = k.b(1, "RegionLoginInterceptConfigLoadFail", numbers);
        strings.put("host", uri.getHost());
        strings.put("path", uri.getPath());
        strings.put("mach_bundle_name", uri.getQueryParameter("mach_bundle_name"));
        MonitorReporter.getInstance().sendMetrics(numbers, strings);
    }

    /**
     * Same tags as reportConfigLoadFail, plus intercept_type as a string, so a type-2 trigger is
     * reported as "2".
     */
    public static void reportInterceptTriggered(Uri uri, int interceptType) {
        HashMap<String, Number> numbers = new HashMap<>(1);
        HashMap strings = k.b(1, "RegionLoginInterceptTriggerCount", numbers);
        strings.put("intercept_type", String.valueOf(interceptType));
        strings.put("host", uri.getHost());
        strings.put("path", uri.getPath());
        strings.put("mach_bundle_name", uri.getQueryParameter("mach_bundle_name"));
        MonitorReporter.getInstance().sendMetrics(numbers, strings);
    }

    @Override
    public final void a(@NonNull i chain, @NonNull f callback) {
        // Any exception here is only logged and then falls through to callback.a(), so an error
        // never blocks the route.
        try {
            // 外部拉活
            boolean isExternalSource = MiscUtils.isExternalSource(chain.i());
            // This is the only place that calls MiscUtils.enableFlag. AntiCrawlingNetInterceptor
            // adds its external-source header whenever MiscUtils.isFlagEnabled() is true.
            if (isExternalSource) {
                MiscUtils.enableFlag();
            }
            // 未登录&&风控开关打开&&不是外部拉活
            if (!LoginManager.getInstance().isLoggedIn() && MiscUtils.isFanpaExpB() && !isExternalSource) {
                Activity currentAct = CurrentActivityTracker.instance.getCurrentActivity();
                // Class names are compared exactly. Routes opened while any other activity is on
                // top, or while the app is in the background, are never intercepted.
                if (SystemUtils.isAppInForeground(SecurityHelper.getContext())
                        && currentAct != null
                        && (currentAct.getComponentName().getClassName().equals(MainTabActivity.class.getName())
                        || currentAct.getComponentName().getClassName()
                        .equals("com.sankuai.sailor.shell.SplashActivity"))) {
                    // The config key is the fixed prefix plus the compass region code, so each
                    // region carries its own rules.
                    String regionCode = K3HomeUtils.getCompassRegion();
                    JSONObject config = HornConfigManager.getInstance().getHornAllConfig()
                            .optJSONObject("region_login_intercept_config_" + regionCode);
                    // With no config for the region, the failure is reported and the route is let
                    // through.
                    if (config == null) {
                        reportConfigLoadFail(chain.i());
                        TunnelLogger.logFormattedTagged("AntiCrawlingRouterInterceptor", "config fail",
                                chain.i().toString());
                    } else {
                        // A missing intercept_type reads as 0. Any value other than 1 or 2 lets
                        // the route through.
                        final int interceptType = config.optInt("intercept_type", 0);
                        if (interceptType == 1) { // 全拦截
                            // Returning here skips callback.a(), so a fully intercepted route ends
                            // with the login prompt instead.
                            LoginManager.getInstance().login(LoginSourceType.GUIDE_LOGIN, null);
                            reportInterceptTriggered(chain.i(), interceptType);
                            TunnelLogger.logFormattedTagged("AntiCrawlingRouterInterceptor", "all intercept success",
                                    chain.i().toString());
                            return;
                        } else if (interceptType == 2) { // 部分拦截
                            // Each entry is tested as a plain substring of the full URI string,
                            // and the first match wins. For example, an entry "/order" matches any
                            // URI whose string contains "/order". A null or empty array lets the
                            // route through.
                            JSONArray loginLimits = config.optJSONArray("login_required_uris");
                            if (loginLimits != null && loginLimits.length() > 0) {
                                for (int i = 0; i < loginLimits.length(); i++) {
                                    String loginLimit = loginLimits.optString(i);
                                    if (chain.i().toString().contains(loginLimit)) {
                                        LoginManager.getInstance().login(LoginSourceType.GUIDE_LOGIN, null);
                                        reportInterceptTriggered(chain.i(), interceptType);
                                        TunnelLogger.logFormattedTagged("AntiCrawlingRouterInterceptor",
                                                "config intercept success", chain.i().toString());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The log line joins the exception message and the URI. Execution then continues to
            // callback.a().
            TunnelLogger.logWithTagRaw("AntiCrawlingRouterInterceptor",
                    "intercept error" + e.getMessage() + " schema:" + chain.i().toString());
        }
        ((a_2.a) callback).a();
    }
}
