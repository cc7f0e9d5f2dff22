/*
 * Holds the remote network configuration fetched through Horn and exposes typed getters over it.
 * There are two separate copies. registerHorn listens on "sailor_network_survey", stores the
 * parsed document in the static cachedConfig and drains the callbacks queued by whenLoaded.
 * onHornConfigChange replaces the singleton's instance config, which every getter reads. Until
 * onHornConfigChange succeeds, config is null and each getter returns its built-in default, so
 * callers must tolerate defaults early in startup.
 */
package com.sankuai.sailor.infra.base.horn;

import android.text.TextUtils;

import androidx.appcompat.app.d;
import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.cipcontrol.CipControlModel;
import com.sankuai.sailor.infra.base.network.interceptor.SharkRetryConfig;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.commons.utils.ProcessUtil;
import com.sankuai.waimai.mach.utils.GsonProvider;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HornConfigManager {

    /**
     * Callbacks waiting for the first document; the set is emptied once they have been notified.
     */
    public static final HashSet<HornCallback> callbacks = new HashSet<>();

    /**
     * Guards registerHorn so Horn.register is reached only once; it is read and written only under
     * the class lock.
     */
    public static boolean inited = false;

    /**
     * Last document parsed by the registerHorn listener; it is volatile so whenLoaded's unlocked
     * null check sees a write made on another thread.
     */
    public static volatile JSONObject cachedConfig = null;

    /**
     * Document read by all instance getters; onHornConfigChange and normalizeConfig replace it,
     * and it is null until the first successful update.
     */
    public JSONObject config;

    /**
     * A callback arriving after the first document gets it at once, with enable fixed to true. An
     * earlier one is queued and later receives Horn's own enable value.
     */
    public static void whenLoaded(HornCallback callback) {
        if (cachedConfig != null) {
            callback.onChanged(true, cachedConfig.toString());
        } else {
            callbacks.add(callback);
            registerHorn();
        }
    }

    public static void registerHorn() {
        synchronized (HornConfigManager.class) {
            if (inited) {
                return;
            }
            inited = true;
        }
        // The flag is claimed under the lock but registration runs outside it, so a second caller
        // can return before the listener exists.
        Horn.register("sailor_network_survey", (enable, initConfig) -> {
            // An empty payload is only logged; queued callbacks stay queued for a later non-empty
            // update.
            if (TextUtils.isEmpty(initConfig)) {
                TunnelLogger.logFormattedWithTag("HornTask", "AutoTestUtil: initConfig result is null");
                return;
            }
            TunnelLogger.logFormattedWithTag("HornTask", "AutoTestUtil: enable: " + enable + ",initConfig: " + initConfig);
            try {
                JSONObject config = new JSONObject(initConfig);
                // cachedConfig is published before the queue is drained, so a whenLoaded call made
                // from now on is answered directly instead of being queued.
                synchronized (HornConfigManager.class) {
                    cachedConfig = config;
                }
                for (HornCallback callback : callbacks) {
                    callback.onChanged(enable, initConfig);
                }
                callbacks.clear();
            } catch (Throwable e) {
                TunnelLogger.logFormattedThrowable("HornTask",
                        d.c(e, new StringBuilder("AutoTestUtil: update config error: ")), e);
            }
        });
    }

    /**
     * 单例模式加载处理
     */
    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created when getInstance first touches
         * InstanceHolder.
         */
        public static final HornConfigManager INSTANCE = new HornConfigManager();
    }

    public static HornConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A disabled or empty update keeps the previous config. A parse error leaves config untouched.
     * Once parsing succeeds, the new document is installed before it is pushed to i18n storage,
     * failover switches and the CIP table, so a failure in a later step keeps the new config and
     * skips the remaining steps.
     */
    public final void onHornConfigChange(String initConfig, boolean enable) {
        if (!enable || TextUtils.isEmpty(initConfig)) {
            return;
        }
        try {
            this.config = new JSONObject(initConfig);
            DynamicI18nStorage.getInstance().applyRemoteConfig(this.config);
            FailoverManager.getInstance().loadSwitches();
            if (this.config != null) {
                // A missing key hands an empty string to saveTable.
                String cipControl = this.config.optString("shark_cip_control", "");
                CipControlModel.getInstance().saveTable(cipControl);
            }
        } catch (Exception e) {
            TunnelLogger.logRawTagged("HornConfigManager", "onHornConfigChange exception " + e.getMessage());
        }
    }

    /**
     * The default is true only in the main process with app region "SA", and a present
     * "multilDomainSwitch" key overrides it either way. Example: in region "SA", a config lacking
     * the key gives true, while the key set to false gives false.
     */
    public final boolean isMultiDomainSwitchOn() {
        boolean defaultSwitch = false;
        if (ProcessUtil.isMainProcess(SecurityHelper.getContext())) {
            boolean initialized = BaselineState.initialized;
            String appRegion = BaselineState
                    .getEnvironment()
                    .getAppRegion();
            defaultSwitch = appRegion.equals("SA");
        }
        if (config == null) {
            return defaultSwitch;
        }
        return config.optBoolean("multilDomainSwitch", defaultSwitch);
    }

    public final int getMultiDomainHttpErrorCount() {
        if (config == null) {
            return 30;
        }
        return config.optInt("multilDomainHttpErrorCount", 30);
    }

    /**
     * Returns null when there is no config, on a parse error, or when Gson returns null, as it
     * does for the empty string that optString gives for a missing key.
     */
    public final List getSavePictureWhiteList() {
        if (config == null) {
            return null;
        }
        try {
            String jsonString = config.optString("savePictureWhiteList");
            TunnelLogger.logRawTagged("HornConfigManager", "getListValueConfig string=" + jsonString);
            return new Gson().fromJson(jsonString, new ListTypeToken().getType());
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("HornConfigManager",
                    n0.a(e, new StringBuilder("getListValueConfig exception ")), e);
            return null;
        }
    }

    // 获取公共配置
    public final String getI18nCommonConfig() {
        if (config == null) {
            return null;
        }
        String value = config.optString("i18n_sdk_common_config", "");
        // A blank value is reported as null, the same as having no config.
        if (TextUtils.isEmpty(value)) {
            value = null;
        }
        return value;
    }

    // 获取真实的httpdns地址
    public final String getHttpdnsIp() {
        if (config == null) {
            return null;
        }
        // Both httpdns getters read the nested "HttpdnsABTestConfig" object and return null when
        // that object or its field is missing.
        JSONObject httpdns = config.optJSONObject("HttpdnsABTestConfig");
        if (httpdns == null) {
            return null;
        }
        return httpdns.optString("HttpdnsIP", null);
    }

    public final boolean isHttpdnsABTestEnabled() {
        if (config == null) {
            return false;
        }
        return config.optBoolean("HttpdnsABTestEnable", false);
    }

    public final String getHttpdnsIpFetchUrl() {
        if (config == null) {
            return null;
        }
        JSONObject httpdns = config.optJSONObject("HttpdnsABTestConfig");
        if (httpdns == null) {
            return null;
        }
        return httpdns.optString("IPFetchUrl", null);
    }

    // 获取强制https域名列表跟忽略列表
    public final JSONObject getForceHttpsConfig() {
        if (config == null) {
            return null;
        }
        return config.optJSONObject("force2HttpsConfig");
    }

    /**
     * Defaults by device level are HIGH 6, MIDDLE 9 and anything else 14, each replaceable by its
     * c2_launch_delay_* key. Example: a MIDDLE device with config {"c2_launch_delay_middle":5}
     * gets 5; with no config it gets 9.
     */
    public final int getLaunchDelay() {
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
        if (deviceLevel == DeviceUtil.LEVEL.HIGH) {
            if (config == null) {
                return 6;
            }
            return config.optInt("c2_launch_delay_high", 6);
        } else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE) {
            if (config == null) {
                return 9;
            }
            return config.optInt("c2_launch_delay_middle", 9);
        } else {
            if (config == null) {
                return 14;
            }
            return config.optInt("c2_launch_delay_low", 14);
        }
    }

    // sharkhas替换host的配置
    public final JSONObject getHostReplaceConfig() {
        if (config == null) {
            return null;
        }
        return config.optJSONObject("hostReplaceConfig");
    }

    // Shark重试相关配置
    public final SharkRetryConfig getSharkRetryConfig() {
        // A default-constructed SharkRetryConfig is returned when config or the key is missing or
        // Gson fails.
        if (config == null) {
            return new SharkRetryConfig();
        }
        // The one-element array keeps the raw string readable in the catch block for the error
        // log.
        final String[] sharkRetryConfigString = {""};
        try {
            sharkRetryConfigString[0] = config.optString("networkRetry", "");
            TunnelLogger.logRawTagged("HornConfigManager", "sharkRetryConfigString=" + sharkRetryConfigString[0]);
            if (TextUtils.isEmpty(sharkRetryConfigString[0])) {
                return new SharkRetryConfig();
            }
            return GsonProvider.getGson().fromJson(sharkRetryConfigString[0], SharkRetryConfig.class);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("HornConfigManager",
                    n0.a(e, new StringBuilder("sharkRetryConfigString=").append(sharkRetryConfigString[0])), e);
            return new SharkRetryConfig();
        }
    }

    public final boolean isOpenNetworkRetry() {
        if (config == null) {
            return false;
        }
        return config.optBoolean("isOpenNetworkRetry", false);
    }

    public final boolean isOptimizeIMLoading() {
        if (config == null) {
            return false;
        }
        return config.optBoolean("optimizeIMLoading", false);
    }

    public final int getI18nKeyReportRate() {
        if (config == null) {
            return 0;
        }
        JSONObject i18nKeyConfig = config.optJSONObject("i18nKeyReportConfig");
        if (i18nKeyConfig == null) {
            return 0;
        }
        return i18nKeyConfig.optInt("i18nKeyReportRate", 0);
    }

    /**
     * Gives 0 when config or "i18nKeyReportConfig" is missing, but 60 when that object exists
     * without "i18nKeyReportTimeInterval". Example: an empty object yields 60, no object yields 0.
     */
    public final int getI18nKeyReportInterval() {
        if (config == null) {
            return 0;
        }
        JSONObject i18nKeyConfig = config.optJSONObject("i18nKeyReportConfig");
        if (i18nKeyConfig == null) {
            return 0;
        }
        return i18nKeyConfig.optInt("i18nKeyReportTimeInterval", 60);
    }

    public final boolean isI18nKeyReportEnabled() {
        if (config == null) {
            return false;
        }
        JSONObject i18nKeyConfig = config.optJSONObject("i18nKeyReportConfig");
        TunnelLogger.logRawTagged("HornConfigManager", "i18nKeyConfig=" + i18nKeyConfig);
        if (i18nKeyConfig == null) {
            return false;
        }
        return i18nKeyConfig.optBoolean("enable", false);
    }

    /**
     * Returns an empty object when there is no config, but null when config lacks
     * "httpHeaderReportWhiteList".
     */
    public final JSONObject getHttpHeaderReportWhiteList() {
        if (config == null) {
            return new JSONObject();
        }
        return config.optJSONObject("httpHeaderReportWhiteList");
    }

    public final boolean isInfraSyncUUID() {
        if (config == null) {
            return false;
        }
        return config.optBoolean("isInfraSyncUUID", false);
    }

    /**
     * Rebuilds config as a copy with "replaceTextByRegion" forced to the empty string, then
     * re-applies it to DynamicI18nStorage.
     */
    public final void normalizeConfig() {
        if (config == null) {
            return;
        }
        try {
            // An empty object has null names, which is handled as a zero-length key array.
            final JSONArray names = config.names();
            final String[] array;
            if (names != null) {
                array = new String[names.length()];
                for (int i = 0; i < names.length(); ++i) {
                    array[i] = names.getString(i);
                }
            } else {
                array = new String[0];
            }
            // The copy takes top-level values only, so nested objects are shared with the old
            // document.
            final JSONObject config2 = new JSONObject(config, array);
            config2.put("replaceTextByRegion", "");
            // The swap happens before applyRemoteConfig, so a failure there still leaves the
            // rewritten config installed.
            config = config2;
            DynamicI18nStorage.getInstance().applyRemoteConfig(config);
        } catch (Exception ex) {
            TunnelLogger.logFormattedThrowable("HornConfigManager",
                    n0.a(ex, new StringBuilder("changeHornConfigByKey exception ")), ex);
        }
    }

    public final boolean isInterceptorMonitorEnabled() {
        if (config == null) {
            return false;
        }
        return config.optBoolean("enableInterceptorMonitor", false);
    }

}
