/*
 * Sets up the Shark network layer. For the Sailor app it registers a detour listener for AB
 * strategy changes. Only when the Compass region is HK does it also decide the cold-start detour
 * state from the stored experiment key. It then initialises NVGlobal with the app id and a UUID
 * provider for every app, registers an analytics sink and applies the interceptor monitor switch
 * from Horn config.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvtunnelkit.ext.Analytics;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.network.util.NetRequestDetour;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;

/**
 * Shark 初始化
 */
public final class SharkTask extends MeasurableUITask {

    public SharkTask() {
        super("shark");
    }

    @Override
    public final void onExecute(final Application application) {
        super.onExecute(application);
        if (AppIdentityUtil.isSailorApp()) {
            // Registered before the cold-start check, so later strategy changes reach
            // NetRequestDetour.setExpKey through AbStrategyListener.
            ABStrategyManager.getInstance(application).registerDetourListener(new AbStrategyListener(application));
            I18nCompassService compassService = I18nInterfaceSDKFactory.create("MTPT.Shark").compassService();
            I18nCompassInfo compassInfo;
            // A missing compass service or compass info gives an empty region, which counts as not
            // HK.
            String region = compassService != null && (compassInfo = compassService.currentCompassInfo()) != null ? compassInfo.getRegion() : "";
            boolean isHongKong = TextUtils.equals(region, "HK");
            if (!isHongKong) {
                TunnelLogger.logTagged("NetRequestDetour", "非香港地区请求，不设置网络绕点请求实验");
            } else {
                // The stored key has three outcomes. An empty key disables detour and reports a
                // miss with an empty key. A valid key applies host IPs before enabling detour and
                // reports a hit. Any other key disables detour and reports a miss with that key.
                String expKey = NetRequestDetour.getStoredExpKey(application);
                if (TextUtils.isEmpty(expKey)){
                    NetRequestDetour.setDetourEnabled(application, false);
                    NetRequestDetour.reportHit("", "0", false);
                    TunnelLogger.logTagged("NetRequestDetour", "冷启动,未获取到实验，网络正常请求");
                }else if (NetRequestDetour.isValidExpKey(expKey)){
                    TunnelLogger.logFormattedTagged("NetRequestDetour", "冷启动,用户命中获取到实验，设置网络绕点请求, expKey:{0}", expKey);
                    NetRequestDetour.applyHostIps();
                    NetRequestDetour.setDetourEnabled(application, true);
                    NetRequestDetour.reportHit(expKey, "0", true);
                }else{
                    TunnelLogger.logFormattedTagged("NetRequestDetour", "冷启动,用户未命中获取到实验，设置网络正常请求, expKey:{0}", expKey);
                    NetRequestDetour.setDetourEnabled(application, false);
                    NetRequestDetour.reportHit(expKey,"0",false);
                }
            }
        }
        // This point is reached whether or not isSailorApp returned true.
        NVGlobal.init(application, BaselineState.getProps().appProps().appId(), new UuidProvider());
        Analytics.getInstance().register(new androidx.compose.ui.graphics.colorspace.a_2());
        com.bumptech.glide.request.target.f.i(HornConfigManager.getInstance().isInterceptorMonitorEnabled());
    }

    public static final class UuidProvider implements NVGlobal.UuidSource {
        @Override
        public final String getUuid() {
            // The UUID is read from the environment on each call, not cached.
            return BaselineState.getEnvironment().getUuid();
        }
    }
}
