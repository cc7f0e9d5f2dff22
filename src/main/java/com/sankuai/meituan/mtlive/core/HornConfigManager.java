/*
 * Holds the live player's remote configuration. The lazily created singleton registers seven
 * change listeners with QosRegistry when it is constructed. initHornConfigs creates the
 * controllers from cached config strings. Raw JSON is kept in fields so the isCronet methods can
 * re-parse it on each call, keeping the last good result when parsing fails. getHornBean parses
 * the SDK config on first use, from the Horn cache or from CipStorage.
 */
package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import androidx.compose.ui.text.p0;

import com.dianping.base.push.pushservice.util.PushUtils;
import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.dianping.nvnetwork.util.NetworkConfigHelper;
import com.google.android.datatransport.runtime.scheduling.persistence.m;
import com.google.gson.Gson;
import com.alvotia.internal.HomeResponseMapper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.dynamiclayout.config.LiveConfigListener;
import com.meituan.android.dynamiclayout.config.LocalIpConfigListener;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.mtlive.core.horn.AemonPlayController;
import com.sankuai.meituan.mtlive.core.horn.AudioController;
import com.sankuai.meituan.mtlive.core.horn.HornInitializer;
import com.sankuai.meituan.mtlive.core.horn.LatencyController;
import com.sankuai.meituan.mtlive.core.horn.PlayController;
import com.sankuai.meituan.mtlive.core.horn.StreamController;
import com.sankuai.meituan.mtlive.core.log.LogConfig;
import com.sankuai.meituan.mtliveqos.QosRegistry;

import org.json.JSONObject;

public final class HornConfigManager {
    /**
     * Volatile, so the unlocked null check in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    public static volatile HornConfigManager instance;
    /**
     * RtcConfigListener parses through this same field.
     */
    public final Gson gson = new Gson();
    /**
     * Set by parseHornBean on success; once it is non-null, getHornBean returns it without reading
     * any cache.
     */
    public HornBean hornBean;
    public String latencyConfig = null;
    /**
     * Raw MTLIVE_PLAY_CONTROL JSON captured in initHornConfigs, possibly null; the isCronet
     * methods and applyCronetConfig read it.
     */
    public String cronetConfig = null;
    public String audioConfig = null;
    /**
     * Last parsed values; they start false and change only when cronetConfig parses.
     */
    public boolean cronetMonitorEnabled = false;
    public String aemonConfig = null;
    public boolean cronetArenaEnabled = false;

    /**
     * Each construction registers the seven listeners again, and getInstance creates at most one
     * instance. Debug mode only adds the Horn debug flags.
     */
    public HornConfigManager() {
        if (LiveEngineManager.getInstance().isDebug()) {
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTVodPlayer_SDK_Config", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLive_Log_Config", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLive_Player_Stream_Control_Config", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLive_RTC_Config", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLIVE_PLAY_CONTROL", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLive_Player_Audio_Config", true);
            Horn.debug(LiveEngineManager.getInstance().getContext(), "MTLive_Aemon_Player_Config", true);
        }
        QosRegistry.registerCallback("MTVodPlayer_SDK_Config", new HomeResponseMapper(this));
        QosRegistry.registerCallback("MTLive_Log_Config", new p0());
        QosRegistry.registerCallback("MTLive_RTC_Config", new RtcConfigListener(this));
        QosRegistry.registerCallback("MTLive_Player_Stream_Control_Config", new StreamConfigListener(this));
        QosRegistry.registerCallback("MTLIVE_PLAY_CONTROL", new PlayControlListener(this));
        QosRegistry.registerCallback("MTLive_Player_Audio_Config", new LiveConfigListener());
        QosRegistry.registerCallback("MTLive_Aemon_Player_Config", new m(this));
    }

    public static HornConfigManager getInstance() {
        // Double-checked locking: the second null test inside the lock stops two racing threads
        // from both constructing.
        if (instance == null) {
            synchronized (HornConfigManager.class) {
                if (instance == null) {
                    instance = new HornConfigManager();
                }
            }
        }
        return instance;
    }

    public static int getLogLevel() {
        LogConfig logConfig = LogConfig.getInstance();
        return logConfig.getReportLevel();
    }

    public static boolean isLogEnabled() {
        LogConfig logConfig = LogConfig.getInstance();
        return logConfig.isEnabled();
    }

    /**
     * Re-parses cronetConfig on each call. Example: {"enable_cronet_arena":true} gives true, and a
     * missing key gives false. A null, empty or malformed config leaves the previous result.
     */
    public final boolean isCronetArenaEnabled() {
        String str = this.cronetConfig;
        if (str != null && !TextUtils.isEmpty(str)) {
            try {
                this.cronetArenaEnabled = new JSONObject(str).optBoolean("enable_cronet_arena", false);
            } catch (Exception e) {
                LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e));
            }
        }
        return this.cronetArenaEnabled;
    }

    /**
     * Same pattern for enable_cronet_monitor, boxed; Boolean.valueOf never returns null.
     */
    public final Boolean isCronetMonitorEnabled() {
        String str = this.cronetConfig;
        if (str != null && !TextUtils.isEmpty(str)) {
            try {
                this.cronetMonitorEnabled = new JSONObject(str).optBoolean("enable_cronet_monitor", false);
            } catch (Exception e) {
                LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e));
            }
        }
        return Boolean.valueOf(this.cronetMonitorEnabled);
    }

    public final void applyCronetConfig() {
        String str = this.cronetConfig;
        if (str != null) {
            applyAegonSwitch(str);
        }
    }

    /**
     * When no bean is held yet, the Horn cache is read first and the mtplayer_horn CipStorage
     * store second. A storage error is ignored, and parsing goes ahead with whatever was read.
     */
    public final HornBean getHornBean() {
        HornBean hornBean = this.hornBean;
        if (hornBean == null) {
            String accessCache = Horn.accessCache("MTVodPlayer_SDK_Config");
            try {
                if (TextUtils.isEmpty(accessCache)) {
                    accessCache = CipStorage.getInstance(LiveEngineManager.getInstance().getContext(), "mtplayer_horn").getString("MTVodPlayer_SDK_Config", "");
                }
            } catch (Exception unused) {
            }
            // A null or empty string makes Gson yield null, so the field stays null and the next
            // call tries the caches again.
            return parseHornBean(accessCache);
        }
        return hornBean;
    }

    /**
     * Each controller is created from the cache value read just before it. Only the latency value
     * has null replaced by an empty string; the others are passed on as read, null included.
     */
    public final void initHornConfigs() {
        PushUtils.initDebugMode();
        HornInitializer.init();
        NetworkConfigHelper.init();
        String accessCache = Horn.accessCache("MTLive_Latency_GOP_Cache_Config_V2");
        String str = accessCache;
        if (accessCache == null) {
            str = "";
        }
        this.latencyConfig = str;
        LatencyController.createInstance(str);
        LiveLogUtils.debugPrint("EngineHornSelector", "latency_optimization, init: cache MTLive_Latency_GOP_Cache_Config: " + this.latencyConfig);
        Horn.accessCache("MTLive_Pull_HTTP_Swtich");
        String accessCache2 = Horn.accessCache("MTLIVE_PLAY_CONTROL");
        this.cronetConfig = accessCache2;
        PlayController.createInstance(accessCache2);
        LiveLogUtils.debugPrint("EngineHornSelector", "cronetConfig, init: cache enableSwitchAegonConfig: " + this.cronetConfig);
        String accessCache3 = Horn.accessCache("MTLive_Player_Audio_Config");
        this.audioConfig = accessCache3;
        AudioController.createInstance(accessCache3);
        LiveLogUtils.debugPrint("EngineHornSelector", "[audio-report], audioConfig: " + this.audioConfig);
        String accessCache4 = Horn.accessCache("MTLive_Aemon_Player_Config");
        this.aemonConfig = accessCache4;
        AemonPlayController.createInstance(accessCache4);
        StreamController.createInstance(Horn.accessCache("MTLive_Player_Stream_Control_Config"));
        QosRegistry.setConfig(new LocalIpConfigListener());
        LiveLogUtils.debugPrint("EngineHornSelector", "cronetConfig, init: cache aemonPlayerConfig: " + this.aemonConfig);
    }

    /**
     * Empty input returns at once, and a JSON parse failure is logged under the EngineHornSelector
     * tag rather than thrown.
     */
    public final void applyAegonSwitch(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            new JSONObject(str).optBoolean("enable_switch_aegon", true);
        } catch (Exception e) {
            LiveLogUtils.debugPrint("EngineHornSelector", String.valueOf(e));
        }
    }

    /**
     * Synchronized, so concurrent parses assign hornBean one at a time. On a parse exception it
     * returns null and leaves the field as it was.
     */
    public final synchronized HornBean parseHornBean(String str) {
        try {
            HornBean hornBean = this.gson.fromJson(str, HornBean.class);
            this.hornBean = hornBean;
            return hornBean;
        } catch (Exception unused) {
            return null;
        }
    }
}
