/*
 * Process-wide entry point for traffic events. A lazy singleton owns one MonitorBus. init runs
 * once: it sets the coldStart global param and registers six named flows. Posting, flow
 * registration and global params each first check the Horn flag trafficMonitorEnable, which counts
 * as true when the config or key is missing. The postEvent overloads all end in the three-argument
 * form, and the guide helpers post guideStart, or guideEnd with 0 or 1.
 */
package com.sankuai.sailor.market.marketing.monitor;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.market.marketing.monitor.config.HomePopFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.config.KdoeFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.config.MarketInviteFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.config.LaunchFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.config.MultiTaskFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.config.TMatrixFlowConfig;
import com.sankuai.sailor.market.marketing.monitor.flow.MonitorFlow;

import java.util.HashMap;
import java.util.Map;

/**
 * 流量数据上报
 */
public final class TrafficMonitor {

    public final MonitorBus bus;

    /**
     * Volatile so init's unlocked fast check sees true set by another thread. postEvent ignores
     * this flag, so events posted before init are still queued.
     */
    public volatile boolean enabled = false;

    /**
     * Volatile is required for the double-checked locking in getInstance.
     */
    public volatile static TrafficMonitor instance;

    public static boolean isTrafficMonitorEnabled() {
        // Read on every call, so a changed flag applies to later posts; a null manager, null
        // config or absent key all give true.
        if (HornConfigManager.getInstance() != null && HornConfigManager.getInstance().getHornAllConfig() != null) {
            return HornConfigManager.getInstance().getHornAllConfig().optBoolean("trafficMonitorEnable", true);
        } else {
            return true;
        }
    }

    public TrafficMonitor() {
        bus = new MonitorBus();
    }

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }

        return instance;
    }

    public final void init(Application app) {
        if (enabled) {
            return;
        }

        synchronized (this) {
            if (!enabled) {
                // The param task is queued to the bus thread while the flows register on this
                // thread; both take the flowManager lock.
                TrafficMonitor.getInstance().setGlobalParam("coldStart", "1");
                // A null app passes a null context to every flow.
                Context context = app != null ? app.getApplicationContext() : null;
                registerFlows(context);
                // Set only after registration, so a thread waiting on the lock then skips the
                // work; if registerFlows throws, enabled stays false and a later init retries.
                this.enabled = true;
            }
        }
    }

    public final void postEvent(String event) {
        this.postEvent(event, 1f, null);
    }

    public final void postEvent(String event, float value) {
        this.postEvent(event, value, null);
    }

    public final void postEvent(String event, float value, @Nullable Map<String, String> paramMap) {
        // The log line is written even when the flag turns the event away.
        i.m("TrafficMonitorBus", "postEvent : ".concat(event));
        if (!isTrafficMonitorEnabled()) {
            return;
        }
        bus.postEvent(event, value, paramMap);
    }

    /**
     * Same as postEvent with a raw Map.
     */
    public final void dispatchEvent(String event, float value, @Nullable Map paramMap) {
        this.postEvent(event, value, paramMap);
    }

    /**
     * Raw Map overload; the value is always 1.
     */
    public final void postEvent(String event, @Nullable Map paramMap) {
        this.postEvent(event, 1f, paramMap);
    }

    /**
     * There is no guard here; init's enabled flag keeps registration to one run. If the switch is
     * off during init, no flows register, yet enabled still becomes true, so none register later.
     */
    public final void registerFlows(Context context) {
        if (!isTrafficMonitorEnabled()) {
            return;
        }
        MonitorFlow.FlowConfig flowConfig = LaunchFlowConfig.buildLaunchFlowConfig();
        bus.registerFlow(context, "ColdLaunch", flowConfig);

        MonitorFlow.FlowConfig flowConfig2 = HomePopFlowConfig.buildHomePopFlowConfig();
        bus.registerFlow(context, "HomePop", flowConfig2);

        MonitorFlow.FlowConfig kdFlowConfig = KdoeFlowConfig.buildKdoeFlowConfig();
        bus.registerFlow(context, "KDOE", kdFlowConfig);

        MonitorFlow.FlowConfig marketInviteFlowConfig = MarketInviteFlowConfig.buildMarketInviteFlowConfig();
        bus.registerFlow(context, "Fission", marketInviteFlowConfig);

        MonitorFlow.FlowConfig tMatrixMonitorFlowConfig = TMatrixFlowConfig.buildTMatrixFlowConfig();
        bus.registerFlow(context, "Alita", tMatrixMonitorFlowConfig);

        MonitorFlow.FlowConfig multiTaskFlowConfig = MultiTaskFlowConfig.buildMultiTaskFlowConfig();
        bus.registerFlow(context, "MultiTask", multiTaskFlowConfig);
    }

    public final void setGlobalParam(String key, String value) {
        if (!isTrafficMonitorEnabled()) {
            return;
        }
        bus.setGlobalParam(key, value);
    }

    /**
     * A guide request sent for a link: the link's biz code and qrcode id, and the link.
     */
    public final void reportGuideStart(String bizCode, String qrcodeId, String uri) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("qrcodeId", qrcodeId);
        params.put("uri", uri);
        // Posted with a value of 1 so it can be paired with the guideEnd result below.
        this.postEvent("guideStart", 1f, params);
    }

    public final void reportGuideFail(String bizCode, String qrcodeId, String scheme) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("qrcodeId", qrcodeId);
        params.put("scheme", scheme);
        // A failure is guideEnd with value 0 and the scheme; success uses the same key with 1 and
        // adds targetUrl.
        this.postEvent("guideEnd", 0f, params);
    }

    public final void reportGuideSuccess(String bizCode, String qrcodeId, String targetUrl, String scheme) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("qrcodeId", qrcodeId);
        params.put("targetUrl", targetUrl);
        params.put("scheme", scheme);
        this.postEvent("guideEnd", 1f, params);
    }
}
