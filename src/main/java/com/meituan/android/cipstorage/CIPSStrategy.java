/*
 * Chooses the LRU cleaning configuration for each business and sorts the user into storage and
 * usage classes that steer that choice. The static `enabled` switch gates the process: while it is
 * off, getLRUConfig returns the maximum default and no clean tasks are queued. While it is on, a
 * remote policy is picked by user class in selectLRUConfig, with local per-business tables as
 * fallback. Each class flag is computed lazily, cached in a volatile static field for the rest of
 * the process and persisted with a timestamp in the "mtplatform_cipsMetrics" store, so a stored
 * value is reused within the same day. Clean requests go from triggerActiveClean through a
 * registered ConfigProvider to postCleanRequest, which queues a task on the dispatcher and updates
 * cleanState.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.android.cipstoragemetrics.StorageStatsUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.msi.api.storage.ClearAllStorageCallback;
import com.sankuai.common.utils.NumberUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Static-only holder of the cleaning strategy state and helpers; every field and method is static,
 * so all callers share one state.
 */
public final class CIPSStrategy {

    // 开关状态监控
    public static boolean enabled;

    // LRU 回调
    public static final ConcurrentHashMap<Integer, Callable<CleanParams>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Keyed by business; triggerActiveClean does nothing for a business that has no entry here.
     */
    public static final ConcurrentHashMap<String, ConfigProvider> providersByBusiness = new ConcurrentHashMap<>();
    public static final AtomicLong requestIdSeq = new AtomicLong(0L);

    /**
     * Remembers the last business that was logged, so repeated lookups for the same business do
     * not repeat the log line.
     */
    public static String lastBusiness = null;

    /**
     * Starts at 0, is set to 999 when a strict-mode one-touch clean is queued, and is set to 4
     * after an LRU clean request is posted.
     */
    public static volatile int cleanState = 0;

    /**
     * Tri-state caches: null means not yet computed in this process. Once a value is set it stays
     * for the process lifetime, but several early-return paths answer without setting it, so those
     * paths recompute on the next call.
     */
    public static volatile Boolean lowStorage;
    public static volatile Boolean lowFreqAndStorage;
    public static volatile Boolean lowFreqAndStorageTrans;
    public static volatile Integer userStorageType;
    public static volatile Boolean userTypeEnable;
    public static volatile Boolean autoCleanEnable;

    /**
     * Adds up the sizes measured before anything is deleted and returns that byte total. The
     * deletion in this method is only of the two WebView databases.
     */
    public static long clearAllCache() {
        long internalCacheSize = 0;
        long externalCacheSize = 0;
        long webviewDBSize = 0;
        long webviewCacheDBSize = 0;
        internalCacheSize = FileUtils2.sizeOf(CipsGlobals.appContext.getCacheDir());
        // When external storage is not mounted, the external cache and both database sizes stay 0
        // and the databases are left in place.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalCacheSize = FileUtils2.sizeOf(CipsGlobals.appContext.getExternalCacheDir());
            webviewDBSize = FileUtils2.sizeOf(CipsGlobals.appContext.getDatabasePath("webview.db"));
            webviewCacheDBSize = FileUtils2.sizeOf(CipsGlobals.appContext.getDatabasePath("webviewCache.db"));
            CipsGlobals.appContext.deleteDatabase("webview.db");
            CipsGlobals.appContext.deleteDatabase("webviewCache.db");
        }
        XLog.i("CIPSStrategy", "clearAllCache internalCacheSize:", internalCacheSize, "，externalCacheSize:", externalCacheSize, "，webviewDBSize:",
                webviewDBSize, "，webviewCacheDBSize:", webviewCacheDBSize);
        return internalCacheSize + externalCacheSize + webviewDBSize + webviewCacheDBSize;
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean isDisabled() {
        return !enabled;
    }

    /**
     * Index 1 of a business's table is the low-storage entry and index 0 the normal one. The
     * lookup key is lowercased. Example: "MRN" with isLowStorage true finds BASE_CONFIGS and
     * returns (0, 1). An empty or unknown business gets DEFAULT_CONFIG (10240, 365).
     */
    public static LRUConfig getLocalDefaultConfig(String business, boolean isLowStorage) {
        LRUConfig c = LRUConfig.LocalDefault.DEFAULT_CONFIG;
        if (!TextUtils.isEmpty(business)) {
            LRUConfig[] arr = LRUConfig.LocalDefault.BY_BUSINESS.get(business.toLowerCase());
            if (arr != null) {
                c = isLowStorage ? arr[1] : arr[0];
            }
        }

        if (!TextUtils.equals(business, lastBusiness)) {
            lastBusiness = business;
            XLog.i("CIPSStrategy", "getLRUConfig 业务:", business, "命中兜底配置", c);
        }
        return c;
    }

    /**
     * Measures the partition that holds the app's data directory, which is the same partition
     * getTotalStorage measures, so the two can be compared as a ratio.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return FileUtils2.availableBytes(stat);
    }

    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return FileUtils2.totalBytes(stat);
    }

    /**
     * A null or disabled policy gives null. Otherwise the result is primaryLru when any of the
     * four low flags holds, and secondaryLru when none does.
     */
    public static LRUConfig getBaseLRUConfig(StrategyConfig.CleanPolicy cleanPolicy) {
        if (cleanPolicy != null && cleanPolicy.enabled) {
            // The || short-circuits, so isLowFreqLowStorageUser runs first and may compute and
            // persist the user type. The later checks run only while the earlier ones are false.
            return isLowFreqLowStorageUser() || isLowFreqAndStorageTrans() || isLowStorage() || isAutoCleanEnabled()
                    ? cleanPolicy.primaryLru
                    : cleanPolicy.secondaryLru;
        } else {
            return null;
        }
    }

    /**
     * Three paths: the maximum default while disabled, the remote policy through selectLRUConfig
     * when that policy exists and is enabled, and otherwise the local table chosen by the same
     * low-user test.
     */
    public static LRUConfig getLRUConfig(String business) {
        if (!enabled) {
            // While disabled, the log line appears only while lastBusiness is still empty, so it
            // is written about once.
            if (TextUtils.isEmpty(lastBusiness)) {
                XLog.i("CIPSStrategy", "getLRUConfig 存储治理总开关未开启，返回默认最大配置");
            }
            lastBusiness = business;
            return LRUConfig.LocalDefault.DEFAULT_CONFIG;
        }
        Map<String, StrategyConfig.CleanPolicy> map = CipsGlobals.config.getPolicies();
        if (map != null) {
            StrategyConfig.CleanPolicy cleanPolicy = map.get(business);
            if (cleanPolicy != null && cleanPolicy.enabled) {
                return selectLRUConfig(cleanPolicy, business);
            }
        }
        // Reached when there is no policies map, or when this business has no policy or a disabled
        // one.
        return getLocalDefaultConfig(business, isLowFreqLowStorageUser() || isLowFreqAndStorageTrans() || isLowStorage() || isAutoCleanEnabled());
    }

    /**
     * With userTypeEnable off, this defers to getBaseLRUConfig. With it on, user types 0 to 4 map
     * to the secondary, primary, extra, third and fourth configs; the result is null if the chosen
     * field is null.
     */
    public static LRUConfig getLRUConfigByUserType(StrategyConfig.CleanPolicy cleanPolicy, String business) {
        if (userTypeEnable == null) {
            // The option is read once and cached in the shared field that getUserType also uses;
            // the cast expects a Boolean.
            userTypeEnable = (Boolean) CipsGlobals.config.getOption(Boolean.FALSE, "userTypeEnable");
        }
        if (!userTypeEnable) {
            XLog.i("CIPSStrategy", "getLRUConfigByUserType userTypeEnable开关未开，走原本的逻辑");
            return getBaseLRUConfig(cleanPolicy);
        }

        if (cleanPolicy == null || !cleanPolicy.enabled) {
            return null;
        }
        // Example: an active user with 10 active days and 40 days since first use gets type 3 from
        // getUserType, so thirdLru is returned.
        switch (getUserType()) {
            case 1:
                //低频低存储用户
                XLog.i("CIPSStrategy", "getLRUConfigByUserType dio清理业务:", business, "低频低存储用户配置:", cleanPolicy.primaryLru);
                return cleanPolicy.primaryLru;
            case 2:
                //低频用户
                XLog.i("CIPSStrategy", "getLRUConfigByUserType dio清理业务:", business, "低频用户配置:", cleanPolicy.extraLru);
                return cleanPolicy.extraLru;
            case 3:
                //中频用户
                XLog.i("CIPSStrategy", "getLRUConfigByUserType dio清理业务:", business, "中频用户配置:", cleanPolicy.thirdLru);
                return cleanPolicy.thirdLru;
            case 4:
                //高频用户
                XLog.i("CIPSStrategy", "getLRUConfigByUserType dio清理业务:", business, "高频用户配置:", cleanPolicy.fourthLru);
                return cleanPolicy.fourthLru;
            case 0:
            default:
                //正常用户
                XLog.i("CIPSStrategy", "getLRUConfigByUserType dio清理业务:", business, "正常用户配置:", cleanPolicy.secondaryLru);
                return cleanPolicy.secondaryLru;
        }
    }

    public static LRUConfig getLRUConfigFor(String business) {
        return getLRUConfig(business);
    }

    /**
     * Precedence: a low user gets primaryLru. Otherwise, for the listed businesses, user types 2,
     * 3 and 4 pick extraLru, thirdLru and fourthLru, and anyone left over gets secondaryLru. When
     * the chosen config is null, the local table is used with the same low flag.
     */
    public static LRUConfig selectLRUConfig(StrategyConfig.CleanPolicy cleanPolicy, String business) {
        LRUConfig primary = null;
        String from = "";
        boolean noQualifiedUser = true;
        boolean lowUser = isLowFreqLowStorageUser() || isLowFreqAndStorageTrans() || isLowStorage() || isAutoCleanEnabled();
        // When primaryLru is null for a low user, secondaryLru is not tried; the code goes
        // straight to the local low-storage entry, for example (0, 1) for "mrn".
        if (lowUser) {
            if (cleanPolicy.primaryLru != null) {
                primary = cleanPolicy.primaryLru;
                from = "低频低存储用户LRU配置";
                noQualifiedUser = false;
            }
        } else {
            // Type 1 cannot reach this switch, because lowUser would have been true. Types 0 and
            // 1, and any business outside this list, fall through to secondaryLru.
            if ("1".equals(business) || "mrn".equals(business) || "3".equals(business) || "msc".equals(business) || "mscsdk".equals(business)) {
                switch (getUserType()) {
                    case 2:
                        if (cleanPolicy.extraLru != null) {
                            primary = cleanPolicy.extraLru;
                            from = "低频用户LRU配置";
                            noQualifiedUser = false;
                        }
                        break;
                    case 3:
                        if (cleanPolicy.thirdLru != null) {
                            primary = cleanPolicy.thirdLru;
                            from = "中频用户LRU配置";
                            noQualifiedUser = false;
                        }
                        break;
                    case 4:
                        if (cleanPolicy.fourthLru != null) {
                            primary = cleanPolicy.fourthLru;
                            from = "高频用户LRU配置";
                            noQualifiedUser = false;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Example: business "msc", user type 3 and thirdLru null leave noQualifiedUser true,
            // so secondaryLru is used. If that is null as well, the result is MID_FREQ_CONFIGS[0]
            // (80, 0).
            if (noQualifiedUser && cleanPolicy.secondaryLru != null) {
                primary = cleanPolicy.secondaryLru;
                from = "正常用户LRU配置";
            }
        }
        if (primary != null) {
            if (!TextUtils.equals(business, lastBusiness)) {
                lastBusiness = business;
                XLog.i("CIPSStrategy", "getLRUConfig 业务:", business, from, primary);
            }
            return primary;
        }
        //本地无配置，返回兜底配置
        return getLocalDefaultConfig(business, lowUser);
    }

    /**
     * Read from the store once and cached for the process, so later changes to the stored flag are
     * not seen until restart.
     */
    public static boolean isAutoCleanEnabled() {
        if (autoCleanEnable == null) {
            autoCleanEnable = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics")
                    .getBoolean("autoCleanEnable", false);
        }
        return autoCleanEnable;
    }

    public static boolean isLowFreqLowStorageUser() {
        return getUserType() == 1;
    }

    /**
     * A same-day stored answer wins. Without frequency data the result is false and is not cached.
     * A user counts as low-frequency only with active_days in [0, 5) and days_since_first_use of
     * at least 30, and must then have under 12% of storage free. Example: 64 GB total gives a 7.68
     * GB threshold, so 5 GB free gives true.
     */
    public static boolean isLowFreqAndStorage(Context context) {
        if (lowFreqAndStorage == null) {
            // A null context returns false without caching. The store itself is always opened with
            // CipsGlobals.appContext.
            if (context == null) {
                return false;
            }

            CIPSKVStore sp = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();

            if (isSameDay(currentTime, sp.getLong("isLowFreqAndStorage_timestamp", 0L))) {
                lowFreqAndStorage = sp.getBoolean("isLowFreqAndStorage", false);
                return lowFreqAndStorage;
            }

            // This returns without caching or persisting, so the next call checks the store again.
            if (sp.getLong("frequency_timestamp", -1L) == -1L) {
                // 传入 context 不为空, 按道理 sp 存的使用天数、使用时间时间戳不可能是默认值，返回 false
                return false;
            }

            int activeDays = sp.getInteger("active_days", -1);
            //低频的定义
            if (activeDays < 0 || activeDays >= 5
                    || sp.getLong("days_since_first_use", -1L) < 30L) {
                lowFreqAndStorage = false;
            }

            // Still null here only when the frequency test passed, so storage decides the answer.
            if (lowFreqAndStorage == null) {
                //判断是否低存储
                lowFreqAndStorage = getAvailableStorage() < getTotalStorage() * 0.12;
            }
            saveTimedValue(sp, "isLowFreqAndStorage_timestamp", currentTime, "isLowFreqAndStorage", lowFreqAndStorage);
        }
        return lowFreqAndStorage;
    }

    /**
     * Gated by the remote path policy; when that policy is missing or disabled, false is returned
     * and not cached. Otherwise the result is true when active_days is below count and free space
     * is below ratio times total. A missing active_days reads as -1, so it always passes the count
     * test.
     */
    public static boolean isLowFreqAndStorageTrans() {
        if (lowFreqAndStorageTrans == null) {
            StorageRule storageRule = CipsGlobals.config.getPathPolicy();
            if (storageRule != null && storageRule.enabled) {
                CIPSKVStore sp = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics");
                long currentTime = System.currentTimeMillis();
                if (isSameDay(currentTime, sp.getLong("isLowFreqAndStorageTrans_timestamp", 0L))) {
                    lowFreqAndStorageTrans = sp.getBoolean("isLowFreqAndStorageTrans", false);
                    return lowFreqAndStorageTrans;
                }

                int activeDays = sp.getInteger("active_days", -1);
                lowFreqAndStorageTrans = activeDays < storageRule.count
                        && getAvailableStorage() < getTotalStorage() * storageRule.ratio;
                saveTimedValue(sp, "isLowFreqAndStorageTrans_timestamp", currentTime, "isLowFreqAndStorageTrans", lowFreqAndStorageTrans);
            } else {
                return false;
            }
        }
        return lowFreqAndStorageTrans;
    }

    public static boolean isLowStorage() {
        if (lowStorage == null) {
            // The option is in MB and the cast expects an Integer. A missing, zero or negative
            // value returns false without caching.
            Integer availableMemory = (Integer) CipsGlobals.config.getOption(-1, "lowStorageSize");
            if (availableMemory == null || availableMemory <= 0) {
                return false;
            }

            CIPSKVStore sp = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();

            if (isSameDay(currentTime, sp.getLong("isLowStorage_timestamp", 0L))) {
                lowStorage = sp.getBoolean("isLowStorage", false);
                return lowStorage;
            }
            long availableStorage = getAvailableStorage();
            // lowStorageSize is given in MB
            lowStorage = availableStorage < (long) availableMemory * 1048576L;
            saveTimedValue(sp, "isLowStorage_timestamp", currentTime, "isLowStorage", lowStorage);
        }
        return lowStorage;
    }

    /**
     * Integer division by 86,400,000 ms puts epoch times into UTC day buckets. Example: 0 and
     * 86,399,999 fall on the same day, 86,400,000 does not. A missing timestamp, stored as 0,
     * therefore never matches today and forces a fresh compute.
     */
    public static boolean isSameDay(long time1, long time2) {
        return time1 / (24 * 3600 * 1000) == time2 / (24 * 3600 * 1000);
    }

    /**
     * Returns -1 when the path policy is absent or disabled; otherwise 1 or 0 from
     * isLowFreqAndStorageTrans.
     */
    public static int getLowFreqTransFlag() {
        StorageRule storageRule = CipsGlobals.config.getPathPolicy();
        if (storageRule != null && storageRule.enabled) {
            return isLowFreqAndStorageTrans() ? 1 : 0;
        }
        return -1;
    }

    /**
     * In strict mode, the clean timestamp is stored and a one-touch task is queued on the
     * dispatcher, and this method does not call the callback itself. Otherwise the cache is
     * cleared on the calling thread and the callback gets the byte total right away.
     */
    public static void onActiveCleanTriggered(ClearAllStorageCallback callback) {
        if (CipsGlobals.config.isStrictMode()) {
            cleanState = 999;
            CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics").setLong(System.currentTimeMillis(), "cips.user.clean.ts");
            ((ExecutorDispatcher) CipsGlobals.dispatcher).execute(new OneTouchCleanTask(cleanState, callback));
        } else {
            long cleanTotalSize = 0;
            cleanTotalSize += clearAllCache();

            callback.onCleared(cleanTotalSize);

            XLog.i("CIPSStrategy", "onActiveCleanTriggered cleanTotalSize:", cleanTotalSize);
        }
    }

    /**
     * Writes the timestamp first, then the value. Only Boolean and Integer values are stored, so
     * any other type records only the timestamp. Note that setLong and setInteger take the value
     * first while setBoolean takes the key first.
     */
    public static void saveTimedValue(CIPSKVStore sp, String timestampKey, long currentTime, String valueKey, Object value) {
        sp.setLong(currentTime, timestampKey);
        if (value instanceof Boolean) {
            sp.setBoolean(valueKey, (Boolean) value);
        } else if (value instanceof Integer) {
            sp.setInteger((Integer) value, valueKey);
        }
    }

    /**
     * synchronized keeps the read-add-write of lastCleanSize from interleaving with other calls to
     * this method. Example: 100 and then 50 on the same date store 150; a call with 30 on a new
     * date resets the total to 30. Nothing is recorded unless auto clean is on and the size is
     * positive.
     */
    public static synchronized void recordCleanSize(long cleanSize, String cleanDate) {
        if (isAutoCleanEnabled() && cleanSize > 0) {
            CIPSKVStore sp = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics");
            String recordCleanDate = sp.getString("lastCleanDate", "");
            if (TextUtils.equals(recordCleanDate, cleanDate)) {
                sp.setLong(sp.getLong("lastCleanSize", 0L) + cleanSize, "lastCleanSize");
            } else {
                sp.setString("lastCleanDate", cleanDate);
                sp.setLong(cleanSize, "lastCleanSize");
            }
        }
    }

    public static void triggerActiveClean(String business, String source, ArrayList<String> whiteList) {
        ConfigProvider configProvider = providersByBusiness.get(business);
        if (configProvider != null) {
            // 1.1 GB threshold for idle-triggered cleaning
            if (TextUtils.equals(source, "idleTask") && TextUtils.equals(String.valueOf(1), business)
                    && StorageStatsUtil.queryAppStorageStats(CipsGlobals.appContext, false).dataBytes < 1.1811160064E09) {
                return;
            }
            LRUConfig lruConfig = getLRUConfig(business);
            // The merge happens only when the config already has a whitelist. The HashSet drops
            // duplicates and does not keep the original order, and the merged list replaces the
            // whitelist on the returned config object itself.
            if (whiteList != null && TextUtils.equals(String.valueOf(1), business) && lruConfig != null && lruConfig.whitelist != null) {
                //合并业务侧白名单到rn
                Set<String> set = new HashSet<>(lruConfig.whitelist);
                set.addAll(whiteList);
                lruConfig.whitelist = new ArrayList<>(set);
            }
            // The provider must return non-null params, because extras is read straight away.
            CleanParams params = configProvider.get();
            if (params.extras == null) {
                params.extras = new HashMap<>();
            }
            // Tags the request with its trigger, for example "activeLRUClean_idleTask".
            params.extras.put("cips_source", "activeLRUClean_".concat(source));
            postCleanRequest(params, business);
        }
    }

    /**
     * Both tasks can be queued for the same targets: the oversize task only for business "1", and
     * the report task whenever the config has auto clean on.
     */
    public static void dispatchStrategyTask(CleanTargets targets, String business) {
        if (enabled) {
            if (TextUtils.equals(String.valueOf(1), business)) {
                ((ExecutorDispatcher) CipsGlobals.dispatcher).execute(new OverSizeCleanTask(targets, business));
            }
            if (CipsGlobals.config.isAutoClean()) {
                ((ExecutorDispatcher) CipsGlobals.dispatcher).execute(new FileDownloadCleanReportTask(targets, business));
            }
        }
    }

    public static void postCleanRequest(CleanParams params, String business) {
        if (enabled && CipsGlobals.config.isEnabled()) {
            ((ExecutorDispatcher) CipsGlobals.dispatcher).execute(new LruCleanReportTask(params, business));
            cleanState = 4;
        }
    }

    public static int getUserType() {
        // 根据用户级别决定返回策略，0：正常用户，1：低频低容量用户，2：低频用户，3：中频用户,4：高频用户
        Context context = CipsGlobals.appContext;
        if (userTypeEnable == null) {
            userTypeEnable = (Boolean) CipsGlobals.config.getOption(Boolean.FALSE, "userTypeEnable");
        }

        // With the option off, only types 1 and 0 are possible.
        if (userTypeEnable == null || !userTypeEnable) {
            return isLowFreqAndStorage(context) ? 1 : 0;
        }

        // A null context returns 0 without caching. Otherwise a same-day stored type is reused.
        if (userStorageType == null) {
            if (context == null) {
                return 0;
            }
            CIPSKVStore sp = CIPSKVStore.instance(CipsGlobals.appContext, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();

            if (isSameDay(currentTime, sp.getLong("userStorageType_timestamp", 0L))) {
                userStorageType = sp.getInteger("userStorageType", 0);
                return userStorageType;
            }

            // Example: not low storage, 40 days since first use and 3 active days give type 2. A
            // missing active_days (-1) with frequency data present also lands in type 2.
            if (isLowFreqAndStorage(context)) {
                userStorageType = 1;
            } else if (sp.getLong("frequency_timestamp", -1L) != -1L
                    && sp.getLong("days_since_first_use", -1L) >= 30L) {
                long activeDays = sp.getInteger("active_days", -1);
                if (activeDays < 5) {
                    //低频的定义
                    userStorageType = 2;
                } else if (activeDays < 15) {
                    userStorageType = 3;
                } else {
                    userStorageType = 4;
                }
            } else {
                userStorageType = 0;
            }

            saveTimedValue(sp, "userStorageType_timestamp", currentTime, "userStorageType", userStorageType);
        }
        return userStorageType;
    }

    /**
     * Builds "type_name". An empty type gives "_name", an empty name gives just "type", and both
     * empty give "".
     */
    public static String buildKey(String type, String name) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(type)) {
            builder.append(type);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.append("_");
            builder.append(name);
        }
        if (!TextUtils.isEmpty("")) {
            builder.append("_null");
        }
        return builder.toString();
    }

    public static final class CacheEntry {
        public String key;
        public String value;
        public long timestamp;
    }

    public static final class CleanTargets {
        public ArrayList<FileInfo> paths;
    }

    /**
     * extras carries request tags such as cips_source. triggerActiveClean creates the map when it
     * is missing.
     */
    public static final class CleanParams {
        public HashMap<String, Object> extras;
        public ArrayList<CacheEntry> whitelist;
    }

    /**
     * One cleaning rule. whitelist is left non-final because triggerActiveClean replaces it with a
     * merged list.
     */
    public static final class LRUConfig {
        public final int maxSize;
        public final int duration;
        public List<String> whitelist;
        // 4: max_size_lru, 5: duration_lru, 6: duration_size_lru
        public int strategy = 4;

        public LRUConfig(int maxSize, int duration, List<String> whitelist) {
            this.maxSize = maxSize;
            this.duration = duration;
            this.whitelist = whitelist;
        }

        /**
         * Named strategies map to 4, 5 and 6; any other string goes to NumberUtils.parseInt with
         * the current value 4 as fallback. Example: "5" gives 5.
         */
        public LRUConfig(int maxSize, List<String> whitelist, int duration, String strategy) {
            this(maxSize, duration, whitelist);
            if (TextUtils.equals("max_size_lru", strategy)) {
                this.strategy = 4;
            } else if (TextUtils.equals("duration_lru", strategy)) {
                this.strategy = 5;
            } else if (TextUtils.equals("duration_size_lru", strategy)) {
                this.strategy = 6;
            } else {
                this.strategy = NumberUtils.parseInt(strategy, this.strategy);
            }
        }

        /**
         * Leaves whitelist null and strategy at 4.
         */
        public LRUConfig(int maxSize, int duration) {
            this.maxSize = maxSize;
            this.duration = duration;
        }

        /**
         * Missing numbers default to 0. A missing strategy defaults to "duration_lru", which is 5,
         * unlike the constructors, which default to 4.
         */
        public static LRUConfig fromJson(JSONObject object, ArrayList<String> whitelist) {
            if (object == null) {
                return null;
            }
            return new LRUConfig(object.optInt("maxSize", 0), whitelist, object.optInt("duration", 0), object.optString("strategy", "duration_lru"));
        }

        @Override
        public final String toString() {
            return "maxSize:" + maxSize + ",duration:" + duration + ",strategy:" + strategy + ",whitelist:" + whitelist;
        }

        /**
         * Fallback tables for when no remote policy applies. In each array, index 0 is the normal
         * config and index 1 the low-storage one.
         */
        public static final class LocalDefault {

            /**
             * Used while the strategy is disabled and for businesses that have no table.
             */
            public static final LRUConfig DEFAULT_CONFIG = new LRUConfig(10240, 365);
            public static final LRUConfig[] BASE_CONFIGS = new LRUConfig[]{new LRUConfig(150, 3), new LRUConfig(0, 1)};
            public static final LRUConfig[] LOW_STORAGE_CONFIGS = new LRUConfig[]
                    {new LRUConfig(70, 0), new LRUConfig(20, 0)};
            public static final LRUConfig[] MID_FREQ_CONFIGS = new LRUConfig[]{new LRUConfig(80, 0), new LRUConfig(20, 0)};
            public static final List<String> WHITELIST =
                    Arrays.asList("titansx_46c2390461a417a1798f0087e9e521ff",
                            "titansx_67e996c17b316828199b9e5abdb8d6de",
                            "titansx_f294b5544bc80b4144b2b3d6bab7a9a1");
            public static final LRUConfig[] WHITELIST_CONFIGS = new LRUConfig[]{new LRUConfig(90, 0, WHITELIST), new LRUConfig(20, 0, WHITELIST)};
            public static final LRUConfig[] HIGH_FREQ_CONFIGS = new LRUConfig[]{new LRUConfig(100, 0), new LRUConfig(70, 0)};
            public static final LRUConfig[] DURATION_CONFIGS = new LRUConfig[]
                    {new LRUConfig(10240, null, 7, "duration_lru"), new LRUConfig(10240, null, 1, "duration_lru")};
            public static final LRUConfig[] MAP_CONFIGS = new LRUConfig[]{new LRUConfig(40, 0), new LRUConfig(30, 0)};
            public static final LRUConfig[] VIDEO_CONFIGS =
                    new LRUConfig[]{new LRUConfig(10240, null, 30, "duration_lru"), new LRUConfig(10240, null, 5, "duration_lru")};
            public static final LRUConfig[] GUNDAM_CONFIGS = new LRUConfig[]{new LRUConfig(20, 0), new LRUConfig(10, 0)};
            /**
             * A double-brace anonymous HashMap in which numeric and named keys share the same
             * arrays. getLocalDefaultConfig looks up lowercased business names.
             */
            public static final Map<String, LRUConfig[]> BY_BUSINESS = new HashMap<String, LRUConfig[]>() {
                {
                    put(String.valueOf(1), BASE_CONFIGS);
                    put("mrn", BASE_CONFIGS);
                    put(String.valueOf(2), LOW_STORAGE_CONFIGS);
                    put("mmp", LOW_STORAGE_CONFIGS);
                    put(String.valueOf(3), MID_FREQ_CONFIGS);
                    put("msc", MID_FREQ_CONFIGS);
                    put(String.valueOf(4), WHITELIST_CONFIGS);
                    put("KNB", WHITELIST_CONFIGS);
                    put("titansx", WHITELIST_CONFIGS);
                    put(String.valueOf(6), HIGH_FREQ_CONFIGS);
                    put("mach", HIGH_FREQ_CONFIGS);
                    put(String.valueOf(5), DURATION_CONFIGS);
                    put("mgc", DURATION_CONFIGS);
                    put("map", MAP_CONFIGS);
                    put("video", VIDEO_CONFIGS);
                    put("gundam", GUNDAM_CONFIGS);
                }
            };
        }
    }

    public static final class FileInfo {
        public String path;
        public String name;
        public long size;
    }

    /**
     * Remote path policy used by isLowFreqAndStorageTrans: count is the active-days bound and
     * ratio is the fraction of total storage.
     */
    public static final class StorageRule {
        public final double ratio;
        public final int count;
        public final boolean enabled;

        public StorageRule(double ratio, int count, boolean enabled) {
            this.enabled = enabled;
            this.ratio = ratio;
            this.count = count;
        }
    }

    /**
     * Registered per business in providersByBusiness, and called for each active clean to build
     * fresh request parameters.
     */
    public interface ConfigProvider {
        CleanParams get();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSFramework {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSCleanFailedType {
    }

}
