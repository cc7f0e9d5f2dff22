/*
 * Holds the switches for a network request detour experiment. The experiment key comes from a
 * cached A/B strategy. An on/off flag and a copy of the key are kept in the
 * "channel_net_request_detour" storage channel, where the setters write and the getters read under
 * the same two keys. reportHit sends one metric tagged with the hit status, key and scene. The
 * host methods pass either a fixed two-address list or null to NVGlobal.v.
 */
package com.sankuai.sailor.infra.base.network.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.monitor.impl.n;
import com.dianping.monitor.impl.r;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.ArrayList;

public final class NetRequestDetour {

    public static String getExpKey(Context context) {
        // Yields an empty string when no strategy is cached for this layer and experiment name.
        ABStrategy abStrategy = ABStrategyManager.getInstance(context).findCachedStrategy("net_request_detour", "net_request_detour_exp_android");
        return abStrategy != null ? abStrategy.expKey : "";
    }

    public static boolean isDetourEnabled(Context context) {
        return d0.F(context, "channel_net_request_detour").g("key_net_request_detour_status", false);
    }

    public static String getStoredExpKey(Context context) {
        return d0.F(context, "channel_net_request_detour").z("key_net_request_detour_exp_key", "");
    }

    /**
     * Only the exact strings A, B and E pass, so null or any other casing is rejected.
     */
    public static boolean isValidExpKey(String expKey) {
        return TextUtils.equals(expKey, "A") || TextUtils.equals(expKey, "B") || TextUtils.equals(expKey, "E");
    }

    public static void reportHit(String expKey, String scene, boolean isHit) {
        BaselineState.getProps();
        Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
        String uuid = BaselineState.getEnvironment().getUuid();
        n metric = new n(context, 517, uuid);
        r.b(1.0f, metric, "NetRequestDetour");
        // Every tag is added before metric.d() is called, and the hit flag is sent as the string
        // "1" or "0".
        metric.addTags("hitStatus", isHit ? "1" : "0");
        metric.addTags("expKey", expKey);
        metric.addTags("scene", scene);
        BaselineState.getBuild();
        metric.addTags("slEnv", "prod");
        BaselineState.getBuild();
        metric.addTags("slAppVer", "3.12.411");
        metric.addTags("slSysVer", Build.VERSION.RELEASE);
        metric.addTags("slPlatform", "Android");
        metric.d();
    }

    public static void applyHostIps() {
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("203.0.113.1");
        hosts.add("203.0.113.2");
        NVGlobal.v(hosts);
    }

    public static void enableHostIps() {
        // clearHostIps only passes null, while enableHostIps and resetHostIps follow their
        // NVGlobal.v call with NVGlobal.g().
        applyHostIps();
        NVGlobal.g();
    }

    public static void clearHostIps() {
        NVGlobal.v(null);
    }

    public static void resetHostIps() {
        NVGlobal.v(null);
        NVGlobal.g();
    }

    public static void setExpKey(Context context, String expKey) {
        d0.F(context, "channel_net_request_detour").n0("key_net_request_detour_exp_key", expKey);
    }

    public static void setDetourEnabled(Context context, boolean enable) {
        d0.F(context, "channel_net_request_detour").Y("key_net_request_detour_status", enable);
    }
}
