/*
 * Holds a JSON configuration object passed in through handleHornConfig and answers typed switch,
 * number and map queries from it. The lazily built singleton starts from the string mStorage.z
 * returns for "key_horn_config_all", parsed when non-empty. handleHornConfig then replaces the
 * in-memory object, hands it back to mStorage under that key, and copies selected keys into
 * separate mStorage entries. Getters split into two groups: some read mHornAllConfig directly and
 * see a new config at once, while others query mStorage with the key handleHornConfig used for
 * that entry. Most getters return a fixed default when nothing is configured.
 */
package com.sankuai.sailor.baseadapter.horn;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseadapter.monitor.ShellAppMonitor;
import com.sankuai.sailor.baseadapter.monitor.image.ImageTagHornConfig;
import com.sankuai.sailor.baseadapter.utils.RegionUtils;
import com.sankuai.sailor.data.analysis.DAT;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.waimai.machpro.DaltaVoConfig;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers share one instance through getInstance; the static helpers below wrap its reads in
 * try/catch and apply their own defaults.
 */
public final class HornConfigManager {

    /**
     * Cached result of isSkipI18nRegionEmptyEnabled; null means not yet computed. handleHornConfig
     * sets it back to null so the next read recomputes from the new config.
     */
    public static volatile Boolean sEnableSkipI18nRegionEmpty;
    /**
     * Null until a cached string parses or handleHornConfig succeeds; every direct reader
     * null-checks it first.
     */
    public JSONObject mHornAllConfig;
    /**
     * Keyed entries here mirror selected config keys, so store-backed getters keep their last
     * values even when mHornAllConfig is null.
     */
    public d0 mStorage;
    /**
     * Shared map returned by getPageSwitchMap; all callers get this same instance.
     */
    public MachMap mMachMap;

    /**
     * Initialization-on-demand holder: the JVM runs this static block once, on the first
     * getInstance call, so construction is thread-safe without locking.
     */
    public static final class InstanceHolder {
        public static final HornConfigManager instance;

        static {
            HornConfigManager manager = new HornConfigManager();
            manager.mMachMap = new MachMap();
            manager.mStorage = d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "sailor_horn_config");
            // 同步本地缓存的 horn 到内存
            String hornCache = manager.mStorage.z("key_horn_config_all", "");
            // An empty or unparseable cached string leaves mHornAllConfig null, and the getters
            // then use their defaults.
            if (!TextUtils.isEmpty(hornCache)) {
                try {
                    manager.mHornAllConfig = new JSONObject(hornCache);
                } catch (Exception e) {
                    // ignore
                }
            }
            instance = manager;
        }
    }

    /**
     * Defaults to true both when no config is loaded and when the key is absent.
     */
    public static boolean isUsePreset() {
        try {
            JSONObject hornAllConfig = getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optBoolean("use_preset", true);
            }
        } catch (Exception e) {
            // ignore
        }

        return true;

    }

    /**
     * Accepts the config only when on is true and the string is non-empty; otherwise all held
     * state stays as it was.
     */
    public static void handleHornConfig(String horn, boolean on) {

        i.n("HornTask", "Sailor horn config, enable: {0}, result:{1}", on, horn);

        if (!on || TextUtils.isEmpty(horn)) return;
        JSONObject hornAllConfig;

        try {
            hornAllConfig = new JSONObject(horn);

            HornConfigManager manager = getInstance();
            // Reset before swapping the config so isSkipI18nRegionEmptyEnabled recomputes from the
            // new object rather than the old one.
            sEnableSkipI18nRegionEmpty = null;
            manager.mHornAllConfig = hornAllConfig;
            // The whole config is stored before any per-key handling. A later getInt, getBoolean
            // or getJSONObject type mismatch throws JSONException, which the outer catch swallows.
            // Every key after it is then skipped, but the new config is already in place.
            manager.mStorage.n0("key_horn_config_all", hornAllConfig.toString());

            // The raw string, not the parsed object, is converted to a map for DaltaVoConfig; DAT
            // receives the parsed object.
            DaltaVoConfig.getInstance().updateHornConfig(com.sankuai.waimai.mach.utils.JsonUtils.jsonToMap(horn));

            DAT.getInstance().updateHornConfig(hornAllConfig);

            // Keys that are absent leave their earlier mStorage entries untouched, so values from
            // a previous config persist.
            if (hornAllConfig.has("homeRelocateInterval")) {
                int interval = hornAllConfig.getInt("homeRelocateInterval");
                // Zero is accepted here, while storeReviewInterval below needs a strictly positive
                // value. A negative value keeps the older entry, or getRelocateInterval's default
                // of 15.
                if (interval >= 0) {
                    manager.mStorage.f0(interval, "relocate_interval");
                }
            }

            if (hornAllConfig.has("defaultCoordinate")) {
                JSONObject lonLatObj = hornAllConfig.getJSONObject("defaultCoordinate");
                String lonLat = lonLatObj.toString();
                if (!TextUtils.isEmpty(lonLat)) {
                    manager.mStorage.n0("default_coordinate", lonLat);
                }
            }

            // The array is turned back into a JSON string before it is passed on.
            if (hornAllConfig.has("shellAppPackageList")) {
                JSONArray shellAppPackageListArr = hornAllConfig.getJSONArray("shellAppPackageList");
                String shellAppPackageList = shellAppPackageListArr.toString();
                ShellAppMonitor.updateShellAppPackageList(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), shellAppPackageList);
            }

            if (hornAllConfig.has("soFileCheck")) {
                boolean soFileCheck = hornAllConfig.getBoolean("soFileCheck");
                manager.mStorage.Y("so_file_check", soFileCheck);
            }

            if (hornAllConfig.has("imPanelLocation")) {
                boolean imPanelLocation = hornAllConfig.getBoolean("imPanelLocation");
                manager.mStorage.Y("imPanelLocation", imPanelLocation);
            }
            if (hornAllConfig.has("imSwitchNewVersion")) {
                boolean imSwitchNewVersion = hornAllConfig.getBoolean("imSwitchNewVersion");
                manager.mStorage.Y("imSwitchNewVersion", imSwitchNewVersion);
            }
            if (hornAllConfig.has("sailorImagePicUrlReport")) {
                JSONObject config = hornAllConfig.getJSONObject("sailorImagePicUrlReport");
                ImageTagHornConfig info = com.sankuai.waimai.mach.utils.GsonUtils.getGson().fromJson(config.toString(), ImageTagHornConfig.class);
                manager.mStorage.m0("image_tag", info);
            }

            if (hornAllConfig.has("networkDiagnosis")) {
                JSONObject networkDiagnosisConfig = hornAllConfig.getJSONObject("networkDiagnosis");
                NetDiagnoser.getInstance().saveConfig(networkDiagnosisConfig.toString());
            }

            if (hornAllConfig.has("disablePushAutoWakeUp")) {
                boolean disablePushAutoWakeUp = hornAllConfig.getBoolean("disablePushAutoWakeUp");
                manager.mStorage.Y("pushAutoWakeUp", disablePushAutoWakeUp);
            }

            // Only values above zero are passed on. A value of 0 or less keeps the earlier entry,
            // or getStoreReviewInterval's default of 30.
            if (hornAllConfig.has("storeReviewInterval")) {
                int pushAutoWakeUpInterval = hornAllConfig.getInt("storeReviewInterval");
                if (pushAutoWakeUpInterval > 0) {
                    manager.mStorage.f0(pushAutoWakeUpInterval, "storeReviewInterval");
                }
            }

            // The lookup uses the literal key "homePage.all", not a nested path. {"homePage.all":
            // true} gives true, but {"homePage": {"all": true}} gives false. Once enableSlotsAPI
            // is present, a missing flag passes false to "isNewHome" and overrides isNewHome's
            // default of true.
            if (hornAllConfig.has("enableSlotsAPI")) {
                JSONObject enableSlotsAPI = hornAllConfig.getJSONObject("enableSlotsAPI");
                String enableSlotsAPIStr = enableSlotsAPI.toString();
                boolean isEnableSlotsAPI = false;
                if (!TextUtils.isEmpty(enableSlotsAPIStr)) {
                    try {
                        isEnableSlotsAPI = new JSONObject(enableSlotsAPI.toString()).optBoolean("homePage.all");
                    } catch (Exception e) {
                        //ignore
                    }
                }
                manager.mStorage.Y("isNewHome", isEnableSlotsAPI);
            }

            if (hornAllConfig.has("appStartCntSwitch")) {
                boolean appStartCntSwitch = hornAllConfig.getBoolean("appStartCntSwitch");
                manager.mStorage.Y("appStartCntSwitch", appStartCntSwitch);
            }
            //开关-打开列表预加载能力
            if (hornAllConfig.has("openListPreload")) {
                boolean openListPreload = hornAllConfig.getBoolean("openListPreload");
                manager.mStorage.Y("openListPreload", openListPreload);
            } else {
                // Unlike the other switches, a config without openListPreload still passes false
                // for this key, so the previous value is never kept.
                manager.mStorage.Y("openListPreload", false);
            }

            //页面异常监控 horn 配置
            if (hornAllConfig.has("jsExceptionSwitch")) {
                // Kept as a JSON array string; getJsExceptionSwitchList parses it back into a list
                // of strings.
                JSONArray exceptionSwitchArr = hornAllConfig.getJSONArray("jsExceptionSwitch");
                String exceptionSwitch = exceptionSwitchArr.toString();
                manager.mStorage.n0("jsExceptionSwitch", exceptionSwitch);
            }

            if (hornAllConfig.has("androidWebpSwitch")) {
                boolean androidWebpSwitch = hornAllConfig.getBoolean("androidWebpSwitch");
                manager.mStorage.Y("androidWebpSwitch", androidWebpSwitch);
            }

            if (hornAllConfig.has("launchResRollbackEnable")) {
                boolean launchResRollbackEnable = hornAllConfig.getBoolean("launchResRollbackEnable");
                manager.mStorage.Y("launchResRollbackEnable", launchResRollbackEnable);
            }

            if (hornAllConfig.has("needWaterMarkOnScreen")) {
                boolean needWaterMarkOnScreen = hornAllConfig.getBoolean("needWaterMarkOnScreen");
                manager.mStorage.Y("needWaterMarkOnScreen", needWaterMarkOnScreen);
            }

            if (hornAllConfig.has("mpEmbedTitans")) {
                boolean enabled = hornAllConfig.getBoolean("mpEmbedTitans");
                manager.mStorage.Y("mpEmbedTitans", enabled);
            }

            // 预下载开关
            if (hornAllConfig.has("predownloadSwitch")) {
                boolean enabled = hornAllConfig.getBoolean("predownloadSwitch");
                i.m("PreDownloadManager", "setPreDownloadSwitch " + enabled);
                manager.mStorage.Y("predownloadSwitch", enabled);
            }

            // 视频预加载缓存清理开关
            if (hornAllConfig.has("videoCacheUrlCleanupSwitch")) {
                boolean enabled = hornAllConfig.getBoolean("videoCacheUrlCleanupSwitch");
                i.m("PreDownloadManager", "setVideoCacheUrlCleanupSwitch " + enabled);
                manager.mStorage.Y("videoCacheUrlCleanupSwitch", enabled);
            }

            // Last key handled; anything after the JSONException catch below is not reached for a
            // malformed value.
            if (hornAllConfig.has("externalLinkDecode")) {
                boolean enabled = hornAllConfig.getBoolean("externalLinkDecode");
                manager.mStorage.Y("externalLinkDecode", enabled);
            }

        } catch (JSONException e) {

        }

    }

    /**
     * Computes once and then returns the cached Boolean. Both a missing config and a missing key
     * give true.
     */
    public static boolean isSkipI18nRegionEmptyEnabled() {
        if (sEnableSkipI18nRegionEmpty == null) {
            JSONObject horns = getInstance().getHornAllConfig();
            boolean enable;
            if (horns != null) {
                enable = horns.optBoolean("enableSkipI18nRegionEmpty", true);
            } else {
                enable = true;
            }
            sEnableSkipI18nRegionEmpty = enable;
        }
        return sEnableSkipI18nRegionEmpty;
    }

    /**
     * False unless the loaded config explicitly sets appRestart.
     */
    public static boolean isAppRestartEnabled() {
        try {
            JSONObject hornAllConfig = getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optBoolean("appRestart", false);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * region and cityId become "" when no compass info is available. The actual* values are passed
     * through as LxCompass returns them.
     */
    public static HashMap getCompassParams() {

        // The region and cityId come from the i18n compass service, while the actual values come
        // from LxCompass.
        I18nCompassInfo compassInfo = I18nInterfaceSDKFactory.create("MTPT.Horn").compassService().currentCompassInfo();
        LxCompass compass = LxCompass.getInstance();

        HashMap map = new HashMap();
        map.put("region", compassInfo != null ? compassInfo.region : "");
        map.put("cityId", compassInfo != null ? compassInfo.cityId : "");
        map.put("actualRegion", compass.getActualRegion());
        map.put("actualCityId", compass.getActualLeafCityId());
        return map;

    }

    /**
     * The first call triggers InstanceHolder's initializer, including the cached-config parse.
     */
    public static HornConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 定位失败后按缓存地址重试时是否限制次数，默认关闭
     */
    public static boolean isTrySkipEnabled() {
        // False by default, both when no config is loaded and when the key is absent.
        try {
            JSONObject hornAllConfig = getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optBoolean("enableTrySkip", false);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * 是否开放 SA 区域，默认关闭
     */
    public final boolean isOpenSARegion() {
        // Instance method reading mHornAllConfig directly; false when absent.
        try {
            if (mHornAllConfig != null) {
                return mHornAllConfig.optBoolean("openSARegion", false);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Unlike most switches here, this defaults to true when the key or the whole config is
     * missing.
     */
    public static boolean isOptimizePushProcess() {
        try {
            JSONObject hornAllConfig = getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optBoolean("optimizePushProcess", true);
            }
        } catch (Exception e) {
            // ignore
        }

        return true;
    }

    /**
     * Returns 10000 both when no config is loaded and when SplashLoadTimeout is absent.
     */
    public static int getSplashLoadTimeout() {
        try {

            JSONObject hornAllConfig = getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optInt("SplashLoadTimeout", 10000);
            }

        } catch (Exception e) {
            // ignore
        }
        return 10000;

    }

    /**
     * -1 marks "not configured" for both a missing config and a missing key.
     */
    public final long getCacheLocalExpirationTime() {
        try {
            if (mHornAllConfig != null) {
                return mHornAllConfig.optLong("cacheLocalExpirationTime", -1);
            }
        } catch (Exception e) {
            // ignore
        }

        return -1;
    }

    /**
     * optBoolean with no default gives false when the key is absent.
     */
    public final boolean isJarvisEnabled() {
        // 默认关闭
        try {
            if (mHornAllConfig != null) {
                return mHornAllConfig.optBoolean("enableJarvis");
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Reads mHornAllConfig directly, so it reflects a new config immediately.
     */
    public final boolean isJsonObjectParseEnabled() {
        // 默认关闭
        try {
            if (mHornAllConfig != null) {
                return mHornAllConfig.optBoolean("enableJsonObjectParse", false);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Same pattern as isJarvisEnabled: optBoolean without a default means false when the key is
     * absent.
     */
    public final boolean isReverseAddressCacheEnabled() {
        // 默认关闭
        try {
            if (mHornAllConfig != null) {
                return mHornAllConfig.optBoolean("enableReverseAddressCache");
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Queries mStorage with the key handleHornConfig used for appStartCntSwitch, passing true.
     */
    public final boolean isAppStartCntEnabled() {
        return this.mStorage.g("appStartCntSwitch", true);
    }

    public final boolean isAndroidWebpEnabled() {
        return this.mStorage.g("androidWebpSwitch", true);
    }

    /**
     * Uses the key handleHornConfig fills from homeRelocateInterval when it is 0 or more; 15 is
     * passed as the other argument.
     */
    public final int getRelocateInterval() {
        return this.mStorage.o("relocate_interval", 15);
    }

    /**
     * Returns the live object, not a copy; clearReplaceTextByRegion and handleHornConfig swap the
     * reference rather than changing the old object.
     */
    public final JSONObject getHornAllConfig() {
        return this.mHornAllConfig;
    }

    public final boolean isImPanelLocation() {
        return this.mStorage.g("imPanelLocation", true);
    }

    /**
     * On any exception, "image_tag" is passed to mStorage.K and null is returned, so callers must
     * handle null.
     */
    public final ImageTagHornConfig getImageTagHornConfig() {
        try {
            return this.mStorage.y("image_tag", ImageTagHornConfig.CREATOR);
        } catch (Exception e) {
            this.mStorage.K("image_tag");
        }
        return null;
    }

    /**
     * Paired with the enableSlotsAPI handling, which passes the "homePage.all" flag under
     * "isNewHome".
     */
    public final boolean isNewHome() {
        return this.mStorage.g("isNewHome", true);
    }

    /**
     * Returns a new empty mutable list when the stored string is empty, fails to parse, or parses
     * to an empty or null list.
     */
    public final List<String> getJsExceptionSwitchList() {
        List<String> list = new ArrayList<>();
        String exceptionSwitch = this.mStorage.z("jsExceptionSwitch", "");
        if (!TextUtils.isEmpty(exceptionSwitch)) {
            try {
                // StringListTypeToken supplies the generic List<String> type that Gson needs to
                // build the list.
                List<String> switchList = com.sankuai.waimai.mach.utils.GsonUtils.getGson().fromJson(exceptionSwitch, new StringListTypeToken().getType());
                if (!CollectionUtils2.isEmpty(switchList)) {
                    list = switchList;
                }
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    /**
     * Queried with false, unlike most store-backed switches here, which pass true.
     */
    public final boolean isLaunchResRollbackEnabled() {
        return this.mStorage.g("launchResRollbackEnable", false);
    }

    public final boolean isMpEmbedTitans() {
        return this.mStorage.g("mpEmbedTitans", true);
    }

    public final boolean isOpenListPreload() {
        return this.mStorage.g("openListPreload", false);
    }

    /**
     * Writes both entries as true on every call and returns the shared mMachMap, so all callers
     * see the same map.
     */
    public final MachMap getPageSwitchMap() {
        mMachMap.put("homePage", true);
        mMachMap.put("addressSelectPageNew", true);
        return mMachMap;
    }

    /**
     * Starts at 0.2 and uses the per-key value only if whiteScreenRenderRate holds that key. With
     * {"whiteScreenRenderRate":{"home":0.5}}, the key "home" gives 0.5 and any other key gives
     * 0.2.
     */
    public final double getWhiteScreenRenderRate(String key) {
        double rate = 0.2; // 20%
        if (mHornAllConfig != null) {
            JSONObject obj = mHornAllConfig.optJSONObject("whiteScreenRenderRate");
            if (obj != null && obj.has(key)) {
                // A value that is present but not numeric makes optDouble return NaN rather than
                // 0.2.
                rate = obj.optDouble(key);
            }
        }
        return rate;
    }

    public final boolean isPreDownloadEnabled() {
        return this.mStorage.g("predownloadSwitch", true);
    }

    /**
     * Returns null when no config is loaded or the key is missing or not an object.
     */
    public final JSONObject getWhiteScreenConfig() {
        try {
            return mHornAllConfig != null ? mHornAllConfig.optJSONObject("sailorWhiteScreenConfig") : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean isSoFileCheckEnabled() {
        return this.mStorage.g("so_file_check", true);
    }

    /**
     * A null config throws inside the try and ends in the final return 0.
     */
    public final int getTextViewExtraWidth() {
        JSONObject config = this.mHornAllConfig;
        try {
            String region = RegionUtils.getCurrentRegion();
            // Entries are copied into a map keyed by region; only Integer values count, so 3.5 or
            // "4" falls through to the defaults.
            JSONObject regionExtraWidthJson = config.optJSONObject("textViewExtraWidth");
            HashMap<String, Object> regionExtraWidthMap = new HashMap<>();
            if (regionExtraWidthJson != null) {
                try {
                    Iterator<String> keys = regionExtraWidthJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        regionExtraWidthMap.put(key, regionExtraWidthJson.get(key));
                    }
                } catch (Exception ignore) {

                }
            }
            Object value = regionExtraWidthMap.get(region);
            if (value instanceof Integer) {
                return (int) value;
            }
            // With no usable configured width, uses RegionUtils' default map for the same region;
            // an unknown region gives 0.
            Integer defaultValue = (Integer) RegionUtils.getDefaultTextViewExtraWidthMap().get(region);
            if (defaultValue != null) {
                return defaultValue;
            }
        } catch (Exception ignore) {

        }
        return 0;
    }

    public final boolean isVideoCacheUrlCleanupEnabled() {
        return this.mStorage.g("videoCacheUrlCleanupSwitch", false);
    }

    /**
     * Uses the key handleHornConfig fills from storeReviewInterval only for positive values; 30 is
     * passed as the other argument.
     */
    public final int getStoreReviewInterval() {
        return this.mStorage.o("storeReviewInterval", 30);
    }

    public final boolean isNeedWaterMarkOnScreen() {
        return this.mStorage.g("needWaterMarkOnScreen", false);
    }

    /**
     * Empties replaceTextByRegion in a fresh copy of the config and in its own mStorage entry. The
     * "key_horn_config_all" entry is not changed, so a config rebuilt from it still holds the
     * earlier value.
     */
    public final void clearReplaceTextByRegion() {
        if (this.mHornAllConfig != null) {
            String[] names = null;
            try {
                JSONArray nameArray = mHornAllConfig.names();
                if (nameArray != null) {
                    names = new String[nameArray.length()];
                    for (int i = 0; i < nameArray.length(); i++) {
                        names[i] = nameArray.getString(i);
                    }
                } else {
                    names = new String[]{};
                }
                // Copying all names and then swapping the reference leaves the object that earlier
                // getHornAllConfig callers hold unchanged.
                JSONObject jsonObject = new JSONObject(mHornAllConfig, names);
                jsonObject.put("replaceTextByRegion", "");
                mHornAllConfig = jsonObject;
                // Runs only after the in-memory swap succeeds; any exception above skips both this
                // step and the swap.
                this.mStorage.n0("replaceTextByRegion", "");
            } catch (Exception e) {
                i.f("HornTask", "Failed to copy JSONObject", e);
            }
        } else {
            i.e("HornTask", "mHornAllConfig == null");
        }
    }
}
