/*
 * Keeps the current compass as a static I18nCompassInfo: region, cityId and region source, plus
 * that region's config. setup picks a location from stored meta info, else the system locale
 * country, else the task's site code. It then wraps the matching region config, using buildInfo
 * when none exists. It notifies SDK listeners of init and records the change time for jitter
 * detection. refresh reloads config and rebuilds info for the same location, sending a change
 * event, and getInfo runs setup lazily when info was never built.
 */
package com.sankuai.sailor.compass;

import static com.sankuai.sailor.i18n.sdk.model.CompassRegionSource.COMPASS_REGION_FROM_BACKUP;
import static com.sankuai.sailor.i18n.sdk.model.CompassRegionSource.COMPASS_REGION_FROM_BIZ;
import static com.sankuai.sailor.i18n.sdk.model.CompassRegionSource.COMPASS_REGION_FROM_SYSTEM;

import android.os.SystemClock;

import com.dianping.codelog.Utils.UtilsHelper;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInitEventParams;

import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompassStore {

    /**
     * Mutable location value; a new instance has empty region and cityId and the system region
     * source.
     */
    public static final class CompassLocation {

        public String region = "";

        public String cityId = "";

        public CompassRegionSource regionSource = COMPASS_REGION_FROM_SYSTEM;

        public CompassLocation() {
        }

        /**
         * Keys are read with opt and a String cast, so a missing region or cityId becomes null
         * rather than empty. A missing regionSource falls back to the system source's value.
         */
        public CompassLocation(JSONObject json) {
            region = (String) json.opt("region");
            cityId = (String) json.opt("cityId");
            regionSource = CompassRegionSource.fromValue(json.optInt("regionSource",
                    COMPASS_REGION_FROM_SYSTEM.getValue()));
        }

        /**
         * Null fields are written as empty strings or the system source, so the result always
         * carries all three keys.
         */
        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("region", region == null ? "" : region);
                json.put("cityId", cityId == null ? "" : cityId);
                json.put("regionSource", (regionSource == null ? COMPASS_REGION_FROM_SYSTEM : regionSource)
                        .getValue());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /**
     * 最近两次变更的时间（秒）。
     */
    public static LinkedList<Long> recentChangeTimes;

    /**
     * 当前国别信息缓存
     */
    public static I18nCompassInfo info;

    /**
     * Returns null when the region is null or has no config, which setup takes as the cue to call
     * buildInfo. Otherwise the location's JSON gains a config key holding that region's config.
     */
    public static I18nCompassInfo infoFromLocation(final CompassLocation location) {
        if (location.region == null) {
            return null;
        }
        // 读取该 region 的配置
        JSONObject cache = CompassConfigManager.getInstance().getConfigForRegion(location.region);
        if (cache == null) {
            return null;
        }
        // 包装 JsonInfo 对象
        JSONObject info = null;
        try {
            info = location.toJson();
            info.put("config", cache);
        } catch (JSONException ignored) {
        }
        return new I18nCompassInfo(info);
    }

    /**
     * Fallback keyed by the task's site code, or "GG" without a task. Base fields come from
     * getRegionConfig and the config key from getConfigForRegion. A non-null location overrides
     * region, cityId and source; a null one keeps the base values and marks the source as backup.
     */
    public static I18nCompassInfo buildInfo(final CompassLocation location) {
        JSONObject backupConfig = CompassConfigManager.getInstance()
                .getRegionConfig(PassportAnalytics.compassTask == null ? "GG"
                        : PassportAnalytics.compassTask.getSiteCode());
        JSONObject currentRegionConfig = CompassConfigManager.getInstance()
                .getConfigForRegion(PassportAnalytics.compassTask == null ? "GG"
                        : PassportAnalytics.compassTask.getSiteCode());

        JSONObject info = null;
        try {
            // Both configs are parsed again from text, so the puts below change new objects rather
            // than the ones the manager returned.
            info = new JSONObject(backupConfig.toString());
            JSONObject copy = new JSONObject(currentRegionConfig.toString());
            if (location != null) {
                info.put("region", location.region);
                info.put("cityId", location.cityId);
                info.put("regionSource", location.regionSource.getValue());
            } else {
                info.put("regionSource", COMPASS_REGION_FROM_BACKUP.getValue());
            }
            info.put("config", copy);
        } catch (JSONException ignored) {
        }
        return new I18nCompassInfo(info);
    }

    /**
     * setup assigns info on both its normal and its exception path, and a read that arrives before
     * setup is still reported as an exception event.
     */
    public static I18nCompassInfo getInfo() {
        if (info == null) {
            setup();
            // 都进兜底和异常了，不应当被调用
            CompassReporter.report("[异常]读取罗盘时罗盘未初始化", "CompassReadException",
                    1, null);
        }
        return info;
    }

    public static String getRegionCode() {
        if (PassportAnalytics.compassTask == null) {
            // 都进兜底和异常了，不应当被调用
            CompassReporter.report("[异常]读取罗盘时罗盘未初始化", "CompassReadException",
                    1, null);
        }
        return PassportAnalytics.compassTask.getSiteCode();
    }

    /**
     * Appends the current epoch second, keeps the last two, and reports jitter when they are under
     * 60 seconds apart. For example, 1000 and 1045 differ by 45 and report, while 1000 and 1060
     * differ by 60 and do not.
     */
    public static synchronized void checkChangeShake() {
        if (recentChangeTimes == null) {
            recentChangeTimes = new LinkedList<>();
        }

        long now = System.currentTimeMillis() / 1000L;
        recentChangeTimes.add(now);
        while (recentChangeTimes.size() > 2) {
            recentChangeTimes.poll();
        }

        // 检查最近发生的两次切换时间距离不足 60 秒的场景
        if (recentChangeTimes.size() == 2
                && recentChangeTimes.get(1) - recentChangeTimes.get(0) < 60) {
            CompassReporter.report("[异常]罗盘变更抖动",
                    "CompassChangeShakeException",
                    1, null);
        }
    }

    //刷新当前罗盘
    public static void refresh() {
        // elapsedRealtime is monotonic, so the reported cost ignores wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        //重新加载配置
        CompassConfigManager.getInstance().reloadConfig();
        //配置未初始化，不变更
        if (!CompassConfigManager.getInstance().isInitialized()) {
            return;
        }
        //按当前罗盘的位置重新生成 info
        CompassLocation location = new CompassLocation();
        // Reads fields of the current info, so setup must have run first.
        location.region = info.region;
        location.cityId = info.cityId;
        location.regionSource = info.regionSource;
        // newInfo is null when the reloaded config lacks this region. info then becomes null, and
        // the next getInfo call reruns setup.
        I18nCompassInfo newInfo = infoFromLocation(location);
        // Listeners receive the old and the new info before the static is replaced.
        I18nInterfaceSDKFactory.notifyCompassChangeEvent(new I18nCompassChangeEventParams(info, newInfo));
        info = newInfo;
        UtilsHelper
                .reportCompassTimeCost(SystemClock.elapsedRealtime() - startTime,
                        "ReSetup");
    }

    /**
     * Any exception while loading or wrapping sends setup to buildInfo(null), with the exception
     * message, or "unknown" when it has none, reported as the category. A completed run always
     * assigns info, then notifies listeners, then records the change time.
     */
    public static void setup() {
        try {
            CompassReporter.report("罗盘初始化开始", "CompassSetupBegin",
                    1, null);
            CompassLocation l = loadLocation();
            // 缓存 json
            info = infoFromLocation(l);
            if (info == null) {
                // 兜底
                info = buildInfo(l);
            }
        } catch (Exception e) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("category", e.getMessage() != null ? e.getMessage() : "unknown");
            } catch (JSONException ignored) {
            }
            CompassReporter.report("[异常]罗盘初始化进入兜底环节", "CompassSetupException",
                    1, extra);
            info = buildInfo(null);
        }

        I18nCompassInitEventParams params = new I18nCompassInitEventParams(info);
        I18nInterfaceSDKFactory.notifyCompassInitEvent(params);
        // Each setup counts as a change, so two setups within a minute report jitter.
        checkChangeShake();
    }

    /**
     * Stored meta info always yields the business source, whatever regionSource it saved. The
     * locale path yields the system source, and the site-code path yields the backup source.
     */
    public static CompassLocation loadLocation() {
        JSONObject meta = CompassStorage.getMetaInfo();
        if (meta != null) {
            try {
                // Copies only region and cityId out of meta for the report.
                JSONObject hitCache = new JSONObject(meta, new String[]{"region", "cityId"});
                hitCache.put("hitCache", "1");
                CompassReporter.report("罗盘初始化命中缓存", "CompassSetupReadLocationCache",
                        1, hitCache);
            } catch (JSONException ignored) {
            }

            CompassLocation l = new CompassLocation(meta);
            l.regionSource = COMPASS_REGION_FROM_BIZ;
            return l;
        }

        try {
            JSONObject hitCache = new JSONObject();
            hitCache.put("hitCache", "0");
            CompassReporter.report("罗盘初始化未命中缓存", "CompassSetupReadLocationCache",
                    0, hitCache);
        } catch (JSONException ignored) {
        }

        // For a default locale such as fr_FR this is FR, which becomes the key for the region
        // config lookup.
        String system = Locale.getDefault().getCountry();
        JSONObject base = CompassConfigManager.getInstance().getRegionConfig(system);

        JSONObject extra = new JSONObject();
        CompassRegionSource regionSource = COMPASS_REGION_FROM_SYSTEM;
        try {
            extra.put("region", system);
        } catch (JSONException ignored) {
        }

        if (base == null) {
            // 系统国家没有对应的 region 配置
            try {
                extra.put("hitRegion", "0");
            } catch (JSONException ignored) {
            }
            CompassReporter.report("罗盘初始化找不到该region下的配置", "CompassSetupReadBaseLocation",
                    0, extra);

            base = CompassConfigManager.getInstance()
                    .getRegionConfig(PassportAnalytics.compassTask == null ? "GG"
                            : PassportAnalytics.compassTask.getSiteCode());
            regionSource = COMPASS_REGION_FROM_BACKUP;
        } else {
            try {
                extra.put("hitRegion", "1");
            } catch (JSONException ignored) {
            }
            CompassReporter.report("罗盘初始化找到该region下的配置", "CompassSetupReadBaseLocation",
                    1, extra);
        }
        // The region config itself is read as the location, so its region and cityId keys become
        // the location's fields. Any regionSource inside the config is then overwritten by the
        // source chosen above.
        CompassLocation l = new CompassLocation(base);
        l.regionSource = regionSource;
        return l;
    }
}
