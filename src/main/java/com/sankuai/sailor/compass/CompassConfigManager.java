/*
 * Keeps the compass config in static volatile fields and exposes getters that return fixed
 * fallbacks while it is null. The first getInstance call loads SingletonHolder, whose static block
 * runs initConfig: it prefers the stored remote JSON and otherwise falls back to the bundled
 * default-region JSON. fetchConfig sets fetching and starts a network request; LionFetchCallback,
 * or handleHornConfigCallback for the Horn source, clears the flag and passes data to
 * saveRemoteConfig. saveRemoteConfig stores the data and reruns initConfig only when the version
 * changed. parseConfig merges regional configs and selects hosts only when certain switch bits are
 * set.
 */
package com.sankuai.sailor.compass;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.codelog.Utils.SailorShareUtils;
import com.dianping.codelog.Utils.UtilsHelper;
import com.google.gson.Gson;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.compass.model.CompassDataBean;
import com.sankuai.sailor.compass.model.ConfigItem;
import com.sankuai.sailor.compass.model.RecoveryConfig;
import com.sankuai.sailor.compass.utils.CompassConfigResolver;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compass配置管理器
 */
public final class CompassConfigManager {
    /**
     * Set by fetchConfig and cleared by the fetch callbacks; while it is true, fetchConfig returns
     * without fetching.
     */
    public static volatile boolean fetching;
    /**
     * elapsedRealtime in ms of the last fetch started by refreshIfRecoveryDue; it starts at 0.
     */
    public static volatile long lastFetchTime;
    public static volatile CompassDataBean config;
    /**
     * -1 until loaded, 0 when config came from stored remote JSON, 1 when it came from the bundled
     * default; reloadConfig branches on it.
     */
    public static volatile int sourceType = -1;

    public static CompassConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInitialized(){
        return config != null;
    }

    /**
     * 获取所有地区代码
     */
    public static JSONArray getRegionCodes(){
        JSONArray regionCodes = new JSONArray();
        // Expects config to be loaded (isInitialized true), because config is dereferenced without
        // a check.
        for (Map<String, String> region : config.getRegions()) {
            regionCodes.put(region.get("region"));
        }
        return regionCodes;
    }

    /**
     * 获取版本配置项
     * @return 版本配置项
     */
    public static String getVersion(){
        if(config == null){
            return "unknown";
        }
        return config.getVersion();
    }

    /**
     * 配置switcherState
     * @return switcherState
     */
    public static int getSwitchStatus() {
        if(config == null){
            return 0;
        }
        return config.getSwitchStatus();
    }

    /**
     * 获取采样率
     * @return 采样率
     */
    public static int getSampleRate() {
        if(config == null){
            return 100;
        }
        return config.getSampleRate();
    }

    /**
     * 获取恢复策略配置
     * @return 恢复策略配置
     */
    public static RecoveryConfig getRecoveryConfig(){
        if(config == null){
            return null;
        }
        return config.getRecoveryConfig();
    }

    /**
     * 获取刷新间隔
     * @return 刷新间隔，默认3分钟
     */
    public static long getRefreshInterval(){
        if(config == null){
            return 3 * 60 * 1000L;
        }
        return config.getRefreshInterval();
    }

    /**
     * 判断switch第7位或第8位是否开启
     * @return 是否开启
     */
    public static boolean isFeatureEnabled(){
        if (config == null) return false;
        int switchStatus = getSwitchStatus();
        // Checks bit 7 (128) or bit 6 (64): a status of 64 gives true, and 16 gives false.
        return (switchStatus & (1 << 7)) != 0 || (switchStatus & (1 << 6)) != 0;
    }

    /**
     * 获取指定地区的配置
     * @return 地区配置
     */
    public static JSONObject getRegionConfig(String region){
        JSONObject regionCode = null;
        for (Map<String, String> conf : config.getRegions()) {
            String confRegion = conf.get("region");
            // The first map whose "region" entry equals the argument is copied into a JSONObject;
            // a null region matches nothing and yields null.
            if (region != null && region.equals(confRegion)) {
                regionCode = new JSONObject(conf);
                break;
            }
        }
        return regionCode;
    }

    /**
     * 获取地区分类配置
     * @return 地区分类配置
     */
    public static JSONObject getConfigForRegion(String region){
        // Returns the first ConfigItem listing the region, converted to JSON through Gson; if
        // conversion throws, the error is logged and the scan continues.
        for (ConfigItem regionConf : config.getConfigs()) {
            for (String regionCode : regionConf.getRegions()) {
                if (region != null && region.equals(regionCode)) {
                    try {
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(regionConf);
                        return new JSONObject(jsonStr);
                    } catch (Exception e) {
                        if (PassportAnalytics.compassTask != null && PassportAnalytics.compassTask.getTask() != null) {
                            PassportAnalytics.compassTask.getTask().logLoganInit("configForRegion error: " + e.getMessage(), null);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 从远端拉取罗盘配置
     */
    public final void fetchConfig(int sourceType) {
        // Blocked while a fetch is in flight, or when the source type is "horn", whose data
        // arrives through handleHornConfigCallback instead.
        if (fetching || "horn".equals(PassportAnalytics.configSourceType)) {
            CompassReporter.reportWithExtras("罗盘配置管理开始获取数据 >被拦截(重复拉取或Horn已开启), isConfigFetching:" + fetching, null);
            return;
        }
        fetching = true;
        // Epoch seconds are stored before the request; CompassLifecycleCallbacks compares against
        // this value to decide whether config is stale.
        CompassStorage.putStringValue(String.valueOf(System.currentTimeMillis() / 1000), "key_compass_fetch_time_cache");
        final long startTime =  SystemClock.elapsedRealtime();

        CompassReporter.report("罗盘配置管理开始获取Lion数据", "CompassConfigUpdateBegin", 1, null);
        I18nCompassTask compassTask = PassportAnalytics.compassTask.getTask();
        PassportAnalytics.compassTask.getTask().initBaseline();
        I18nCompassConfig i18nConfig = CompassStore.getInfo().getConfig();
        String host;
        // Falls back to the default host when there is no i18n config or its host entry is empty;
        // the assignment inside the condition supplies host otherwise.
        if (i18nConfig == null
                || TextUtils.isEmpty(host = (String) i18nConfig.getPlatformtHostsMap().get("i18n.i18n.host"))) {
            host = "https://i18n.api.example";
        }
        String url = host + "/api/openapi/v1/getCompassConfigs";

        Map<String, Object> map = new HashMap<String, Object>() {
        };
        map.put("token", PassportAnalytics.compassTask.getToken());
        PassportAnalytics.compassTask.getAppVersion();
        map.put("appVersion", "3.12.411");

        // The callback carries sourceType and startTime so its result handler can clear fetching,
        // save the data and report the elapsed time.
        compassTask.reportRetrofitInit(url, map, new LionFetchCallback(this, sourceType, startTime));

    }

    public final void refreshIfRecoveryDue() {
        // Both bit 7 (128) and bit 4 (16) must be set: a status of 144 continues, while 128
        // returns here.
        if ((getSwitchStatus() & (1 << 7)) == 0) {
            return;
        }

        if ((getSwitchStatus() & (1 << 4)) == 0) {
            return;
        }

        // 恢复配置中的拉取间隔（秒）
        final long fetch = null != config && null != config.getRecoveryConfig()
                ? config.getRecoveryConfig().getFetchConfigInterval() : 0;
        long timeWindow = TimeUnit.SECONDS.toMillis(fetch);

        if (timeWindow <= 0) {
            return;
        }
        final long now = SystemClock.elapsedRealtime();
        // With lastFetchTime still at 0, the first eligible call fetches as soon as time since
        // boot exceeds the window.
        if (now - lastFetchTime < timeWindow) {
            return;
        }
        // Updated before fetchConfig, so the window restarts even if fetchConfig is then blocked
        // by fetching or the Horn source.
        lastFetchTime = now;
        fetchConfig(2);
    }

    public static void initConfig(String triggerSource){
        long startTime = SystemClock.elapsedRealtime();
        String version = CompassStorage.getStoredString("key_remote_compass_version");
        // Stored JSON is used only when a stored version exists; if it fails to parse, config
        // becomes null and the default below is used. If no version is stored and config is
        // already set, both config and sourceType stay as they were.
        if (!TextUtils.isEmpty(version)) {
            String storedConfig = CompassStorage.getStoredString("key_compass_config");
            config = parseConfig(storedConfig);
            sourceType = 0;
        }

        if (config == null) {
            String defaultRegion = SailorShareUtils.getDefaultRegionConfig(PassportAnalytics.compassTask.getContext());
            config = parseConfig(defaultRegion);
            sourceType = 1;
            version = config.getVersion();
        }

        CompassReporter.reportWithExtras("CompassConfigManager init, configVersion: " + version + ", source:" + sourceType, null);
        long timeCost = SystemClock.elapsedRealtime() - startTime;
        // Exceptions while building the timing tags are swallowed, so initialization never fails
        // on reporting.
        try{
            JSONObject tags = new JSONObject();
            tags.putOpt("configVersion",config.getVersion());
            tags.putOpt("sdkVersion","0.0.91");
            tags.putOpt("sourceType",sourceType);
            tags.putOpt("triggerSource",triggerSource);
            tags.putOpt("timeCost",timeCost);
            tags.putOpt("scene","initCompass-inner");
            CompassReporter.report("Compass scene time cost.", "compassExecTimeCost", timeCost, tags);
        } catch (Exception e) {
        }
    }

    public static void reloadConfig(){
        // Re-parses from the same source that last loaded config; with sourceType still -1 it runs
        // a full initConfig.
        if(sourceType==0){
            String storedConfig = CompassStorage.getStoredString("key_compass_config");
            config = parseConfig(storedConfig);
        }else if(sourceType==1){
            String defaultRegion = SailorShareUtils.getDefaultRegionConfig(PassportAnalytics.compassTask.getContext());
            config = parseConfig(defaultRegion);
        }else {
            initConfig("re_init");
        }
    }

    public static void saveRemoteConfig(JSONObject dataJson) {
        String localVer = CompassStorage.getStoredString("key_remote_compass_version");
        String remoteVer = dataJson.optString("version", null);
        // Saves and reinitializes when there is no stored config, either version is empty, or the
        // versions differ; for example local "12" and remote "12" with a stored config does
        // nothing.
        if (TextUtils.isEmpty(CompassStorage.getStoredString("key_compass_config")) ||
                TextUtils.isEmpty(localVer) || TextUtils.isEmpty(remoteVer) ||
                !localVer.equals(remoteVer)) {
            // The version is written before the config because initConfig reads the version key
            // first to decide whether to load stored JSON.
            CompassStorage.putStringValue(remoteVer, "key_remote_compass_version");
            CompassStorage.putJson("key_compass_config", dataJson);
            initConfig("remote_cfg_update");
        }
    }

    public static void handleHornConfigCallback(JSONObject dataJson, long startTime) {
        // Clears fetching so a later fetchConfig is not blocked; startTime comes from the caller.
        fetching = false;
        CompassReporter.reportWithExtras("罗盘配置管理开始获取数据 >获取到Horn数据回调", null);
        long timeCost = SystemClock.elapsedRealtime() - startTime;
        saveRemoteConfig(dataJson);
        UtilsHelper.reportConfigFetch(3, 1, 0, "[Horn]handleHornConfigCallback：", timeCost);
    }

    /**
     * 解析配置
     */
    public static CompassDataBean parseConfig(String confJson) {
        CompassDataBean bean = null;
        try{
            Gson gson = new Gson();
            // Bad JSON is reported and gives null, and so does a null string, since Gson returns
            // null for it.
            bean = gson.fromJson(confJson, CompassDataBean.class);
        }catch (Exception e) {
            CompassReporter.report("[异常]读取罗盘时罗盘未初始化", "CompassConfigParseException", 1, null);
        }

        if (bean == null) {
            return null;
        }
        // Merge and host selection run only with bits 7 and 6 both set (for example 192) and
        // non-empty private and common configs; in every other case the bean is returned as
        // parsed.
        if((bean.getSwitchStatus() & (1 << 7)) == 0){
            return bean;
        }

        if ((bean.getSwitchStatus() & (1 << 6)) == 0 || bean.getPrivateConfig().isEmpty() || bean.getCommonConfig().isEmpty()) {
            return bean;
        }
        CompassConfigResolver.InstanceHolder.instance.mergeConfigsByRegion(bean);

        // Bit 3 (8) and bit 2 (4) become the debug and tunnel flags used by host selection.
        boolean debugMode = (bean.getSwitchStatus() & (1 << 3)) != 0;
        boolean tunnelSwitch = (bean.getSwitchStatus() & (1 << 2)) != 0;

        String mobileUid = null;
        // The uuid is cached on its first non-empty value so later parses reuse it; if both the
        // cache and the task give nothing, mobileUid stays null.
        String cachedUid = CompassStorage.getStoredString("key_compass_uuid_cache");
        if (TextUtils.isEmpty(cachedUid)){
            cachedUid = PassportAnalytics.compassTask.getUuid();
            if (!TextUtils.isEmpty(cachedUid)){
                CompassStorage.putStringValue(cachedUid, "key_compass_uuid_cache");
                mobileUid = cachedUid;
            }
        } else {
            mobileUid = cachedUid;
        }

        CompassConfigResolver.InstanceHolder.instance.selectPlatformHosts(bean, mobileUid, debugMode, tunnelSwitch);
        return bean;
    }

    public static final class SingletonHolder {
        public static final CompassConfigManager INSTANCE = new CompassConfigManager();

        static {
            // Runs after INSTANCE is created, during class initialization, so config is loaded
            // before getInstance returns for the first time.
            CompassConfigManager.initConfig("first_init");
        }
    }

}
