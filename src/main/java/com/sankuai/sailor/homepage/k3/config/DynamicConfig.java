/*
 * Holds the home page dynamic-card tuning values (thread, preload, alive and load-more counts,
 * memory-trim and fling ratios, hit-slop and skeleton switches) in public static fields that start
 * with built-in defaults. The first getInstance call creates the singleton and runs loadConfig
 * once. loadConfig picks the device tier from DeviceUtil, overwrites the fields from the matching
 * tier object in the Horn config, then reports the result. Readers use the static getters, two of
 * which clamp out-of-range ratios back to fixed values. Until getInstance has run, every getter
 * returns the field initializers.
 */
package com.sankuai.sailor.homepage.k3.config;

import android.app.Application;

import androidx.compose.foundation.text.input.internal.f3;

import com.facebook.react.modules.storage.b;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页动态卡片配置，按设备档位读取
 **/
public final class DynamicConfig {
    /**
     * Horn key of the object that holds one child object per tier, named by the level constants
     * below; each child holds the per-value keys that follow.
     */
    private static final String DYNAMIC_CONFIG_KEY = "key_opt_homepage_dynamic_precount";
    private static final String DEFAULT_LEVEL = "default";
    private static final String LOW_LEVEl = "low";
    private static final String MIDDLE_LEVEl = "middle";
    private static final String HIGH_LEVEl = "high";
    private static final String MAX_ALIVE_COUNT = "max_alive_count";
    private static final String THREAD_COUNT = "thread_count";
    private static final String PRELOAD_COUNT = "preload_count";
    private static final String LOAD_MORE_COUNT = "load_more_count";
    private static final String LOAD_MORE_PRELOAD_COUNT = "load_more_preload_count";
    private static final String enable_Use_Skeleton = "enable_use_skeleton";
    private static final String TRIM_MEMORY_RATIO = "trim_memory_ratio";
    private static final String FLING_RATIO = "fling_ratio";
    private static final String ENABLE_HIT_SLOP = "enable_hit_slop";
    public static int threadCount = 2;

    // 预加载的卡片数量
    public static int preloadCount = 12;
    // 最大存活数量
    public static int maxAliveCount = 50;
    // 加载更多数量
    public static int loadMoreCount = 12;

    // 预加载阈值
    public static int loadMorePreloadCount = 20;

    // 内存大比例回收卡片影响阈值
    public static int trimMemoryRatio = 80;

    // fling系数设置
    public static int flingRatio = 50;
    /**
     * 是否区分热区
     */
    public static boolean enableHitSlop = true;

    /**
     * 是否使用骨架屏
     */
    public static boolean enableUseSkeleton = true;
    /**
     * Assigned only under the class lock in getInstance; volatile so the unlocked first check sees
     * a fully built instance.
     */
    public static volatile DynamicConfig instance = null;

    public static boolean isEnableHitSlop() {
        return enableHitSlop;
    }

    /**
     * Accepts 10 to 100 inclusive. Any other value falls back to 50, even on tiers whose own
     * default is 40 or 60; for example, a Horn value of 5 or 150 gives 50, and 100 gives 100.
     */
    public static int getFlingRatio() {
        if (flingRatio < 10 || flingRatio > 100) {
            return 50;
        }
        return flingRatio;
    }

    /**
     * Double-checked locking: config is read only on the call that creates the instance, so later
     * calls return the same object without reading Horn again.
     */
    public static DynamicConfig getInstance() {
        if (instance == null) {
            synchronized (DynamicConfig.class) {
                if (instance == null) {
                    instance = new DynamicConfig();
                    // If b.i() gives null, loadConfig returns at once and the fields keep their
                    // initializers. The instance is still set, so no later getInstance call
                    // retries the load.
                    Application application = b.i();
                    loadConfig(application);
                }
            }
        }
        return instance;
    }

    public static int getLoadMoreCount() {
        return loadMoreCount;
    }

    public static int getLoadMorePreloadCount() {
        return loadMorePreloadCount;
    }

    public static int getMaxAliveCount() {
        return maxAliveCount;
    }

    public static int getPreloadCount() {
        return preloadCount;
    }

    public static int getThreadCount() {
        return threadCount;
    }

    /**
     * Accepts 10 to 99. Horn sending 100 yields 80, and sending 95 yields 95.
     */
    public static int getTrimMemoryRatio() {
        if (trimMemoryRatio < 10 || trimMemoryRatio >= 100) {
            return 80;
        }
        return trimMemoryRatio;
    }

    /**
     * 初始化配置
     */
    public static void loadConfig(Application application) {
        // Without an application nothing is read and nothing is reported.
        if (application == null) {
            return;
        }
        // getJSONObject throws when the config key or tier object is missing, while optInt and
        // optBoolean just return their defaults. A throw, or a null Horn JSON, lands in the catch
        // and skips reportConfig.
        try {
            DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(application);
            JSONObject jsonObject = HornConfigManager.getInstance().getHornAllConfig();
            switch (deviceLevel) {
                case LOW:
                    // 初始化配置
                    preloadCount = 12;
                    // These presets stay only if the first Horn read throws. For example, a
                    // low-tier device with no low object keeps preloadCount 12, maxAliveCount 50
                    // and flingRatio 40, and the other fields keep their earlier values.
                    maxAliveCount = 50;
                    flingRatio = 40;
                    // Horn下发配置
                    maxAliveCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(MAX_ALIVE_COUNT, 50);
                    // Each value walks the same two objects again. A missing or non-numeric entry
                    // takes the optInt default, which for maxAliveCount, preloadCount and
                    // flingRatio equals the preset above.
                    threadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(THREAD_COUNT, 2);
                    preloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(PRELOAD_COUNT, 12);
                    loadMoreCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(LOAD_MORE_COUNT, 12);
                    loadMorePreloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(LOAD_MORE_PRELOAD_COUNT, 20);
                    trimMemoryRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(TRIM_MEMORY_RATIO, 80);
                    flingRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optInt(FLING_RATIO, 40);
                    enableHitSlop = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optBoolean(ENABLE_HIT_SLOP, true);
                    enableUseSkeleton = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(LOW_LEVEl).optBoolean(enable_Use_Skeleton, true);
                    break;
                case MIDDLE:
                    // 初始化配置
                    preloadCount = 20;
                    // Example: a middle-tier Horn object holding only preload_count 25 gives
                    // preloadCount 25, maxAliveCount 80, threadCount 2, loadMoreCount 12,
                    // loadMorePreloadCount 20, flingRatio 50 and both switches true.
                    maxAliveCount = 80;
                    flingRatio = 50;
                    // Horn下发配置
                    maxAliveCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(MAX_ALIVE_COUNT, 80);
                    threadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(THREAD_COUNT, 2);
                    preloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(PRELOAD_COUNT, 20);
                    loadMoreCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(LOAD_MORE_COUNT, 12);
                    loadMorePreloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(LOAD_MORE_PRELOAD_COUNT, 20);
                    flingRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optInt(FLING_RATIO, 50);
                    enableHitSlop = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optBoolean(ENABLE_HIT_SLOP, true);
                    enableUseSkeleton = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(MIDDLE_LEVEl).optBoolean(enable_Use_Skeleton, true);
                    break;
                case HIGH:
                    // 初始化配置
                    preloadCount = 30;
                    // High-tier presets; flingRatio 60 lies in 10 to 100, so getFlingRatio passes
                    // it through unchanged.
                    maxAliveCount = 100;
                    flingRatio = 60;
                    // Horn下发配置
                    maxAliveCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(MAX_ALIVE_COUNT, 100);
                    threadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(THREAD_COUNT, 2);
                    preloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(PRELOAD_COUNT, 30);
                    loadMoreCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(LOAD_MORE_COUNT, 12);
                    loadMorePreloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(LOAD_MORE_PRELOAD_COUNT, 20);
                    trimMemoryRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(TRIM_MEMORY_RATIO, 80);
                    flingRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optInt(FLING_RATIO, 60);
                    enableHitSlop = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optBoolean(ENABLE_HIT_SLOP, true);
                    enableUseSkeleton = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(HIGH_LEVEl).optBoolean(enable_Use_Skeleton, true);
                    break;
                // Remaining tiers get no presets and read the default object, with the low-tier
                // fallbacks except flingRatio 50.
                default:
                    // Horn下发配置
                    maxAliveCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(MAX_ALIVE_COUNT, 50);
                    threadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(THREAD_COUNT, 2);
                    preloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(PRELOAD_COUNT, 12);
                    loadMoreCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(LOAD_MORE_COUNT, 12);
                    loadMorePreloadCount = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(LOAD_MORE_PRELOAD_COUNT, 20);
                    trimMemoryRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(TRIM_MEMORY_RATIO, 80);
                    flingRatio = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optInt(FLING_RATIO, 50);
                    enableHitSlop = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optBoolean(ENABLE_HIT_SLOP, true);
                    enableUseSkeleton = jsonObject.getJSONObject(DYNAMIC_CONFIG_KEY).getJSONObject(DEFAULT_LEVEL).optBoolean(enable_Use_Skeleton, true);
                    break;
            }
            // 上报
            reportConfig(deviceLevel);

        } catch (Exception e) {
            // Fields keep whatever was last assigned before the failure; the exception goes to
            // f3.logException with a message and tag.
            f3.logException(e, new StringBuilder("初始化Dynamic配置失败"), "DynamicConfig");
        }
    }

    public static boolean isEnableUseSkeleton() {
        return enableUseSkeleton;
    }

    /**
     * 上报配置信息
     */
    public static void reportConfig(DeviceUtil.LEVEL deviceLevel) {
        // Sends a string map of the tier and six numeric values under the event name
        // DynamicConfig. flingRatio and both switches are left out, and maxAliveCount goes under
        // the key maxLiveCount. Raw fields are sent, so an out-of-range trimMemoryRatio is
        // reported as it is, not clamped.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceLevel", deviceLevel + "");
            params.put("threadCount", threadCount + "");
            params.put("preloadCount", preloadCount + "");
            params.put("maxLiveCount", maxAliveCount + "");
            params.put("loadMoreCount", loadMoreCount + "");
            params.put("loadMorePreloadCount", loadMorePreloadCount + "");
            params.put("trimMemoryRatio", trimMemoryRatio + "");
            boolean isDebug = BaselineState.getBuild().isDebug();
            BaselineState.getBuild();
            MonitorReporter.getInstance().report("DynamicConfig", params);
        } catch (Exception e) {
            // Any failure while building or sending the report stays here and never reaches
            // loadConfig's caller.
            f3.logException(e, new StringBuilder("上报Dynamic配置失败 : "), "DynamicConfig");
        }
    }
}
