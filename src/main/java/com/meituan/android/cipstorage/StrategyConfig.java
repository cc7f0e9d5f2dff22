/*
 * Declares the cleaning configuration a storage strategy reads: master switches, a default LRU
 * policy, free-space and usage limits, per-business and custom policies, path quotas, rules,
 * weights, and raw config and report JSON. DefaultStrategyConfig is the fallback implementation;
 * several of its answers follow the static CIPSReporter.enabled flag, and several return null or
 * immutable empty collections, so callers must handle both. CacheRule, CleanPolicy and PathSet are
 * plain holders for cache rules, LRU policies and path sets.
 */
package com.meituan.android.cipstorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 清理策略
 */
public interface StrategyConfig {

    /**
     * 总策略开关
     */
    boolean isEnabled();

    boolean isAutoClean();

    boolean isIdleCleanEnabled();

    /**
     * 默认LRU策略
     */
    CleanPolicy getDefaultPolicy();

    /**
     * 最小空闲空间
     */
    long getMinFreeSize();

    /**
     * 空间使用比
     */
    double getUsageRatio();

    /**
     * 业务策略 key: 业务ID
     */
    Map<String, CleanPolicy> getStrategies();

    /**
     * 自定义策略
     */
    Map<String, CleanPolicy> getCustomPolicies();

    /**
     * 黑名单配置
     */
    List<String> getExcludedPaths();

    /**
     * 下发的配置数据
     */
    JSONObject getConfigJson();


    /**
     * 上报的 Json 数据
     */
    JSONObject getReportJson();

    /**
     * 获取配置项
     */
    Object getOption(Object val, String key);

    /**
     * 过期时间（秒）
     */
    long getExpireSeconds();

    /**
     * Keyed by path string; the default implementation gives a count of 1 or 2 per path, but only
     * while reporting is enabled.
     */
    Map<String, Integer> getPathQuotas();

    Map<String, CacheRule> getRules();

    Map<String, Double> getWeights();

    boolean isStrictMode();

    Map<String, CleanPolicy> getPolicies();

    /**
     * Returns a CIPSStrategy.StorageRule for paths; the default implementation has none and
     * returns null.
     */
    CIPSStrategy.StorageRule getPathPolicy();

    /**
     * 默认配置
     */
    class DefaultStrategyConfig implements StrategyConfig {

        /**
         * A shared immutable list, so any caller that tries to add to the excluded paths gets an
         * UnsupportedOperationException.
         */
        public static final List<String> emptyList = Collections.emptyList();

        /**
         * Returns the raw shared empty map, which lets one method serve every typed getter through
         * an unchecked conversion; the result cannot be modified.
         */
        public static Map emptyMap() {
            return Collections.emptyMap();
        }

        @Override
        public boolean isEnabled() {
            // Both the master switch and auto clean follow the single static flag, so they are
            // always equal in the default config.
            return CIPSReporter.enabled;
        }

        @Override
        public boolean isAutoClean() {
            return CIPSReporter.enabled;
        }

        @Override
        public boolean isIdleCleanEnabled() {
            return true;
        }

        @Override
        public CleanPolicy getDefaultPolicy() {
            // One LRUConfig instance is passed as both the primary and the secondary config, so a
            // change to either one shows through the other.
            final CIPSStrategy.LRUConfig lru = new CIPSStrategy.LRUConfig(0, null, 1, "duration_lru");
            return new CleanPolicy(true, lru, lru, null);
        }

        @Override
        public Map<String, CleanPolicy> getStrategies() {
            return emptyMap();
        }

        @Override
        public Map<String, CleanPolicy> getCustomPolicies() {
            // The custom, general and path policies and both JSON getters return null rather than
            // empty values, so callers must null-check them.
            return null;
        }

        @Override
        public long getMinFreeSize() {
            // The minimum free size is a fixed 51200 regardless of the reporting flag.
            return 51200L;
        }

        @Override
        public double getUsageRatio() {
            // Gives 1 while reporting is enabled and 0.0 otherwise.
            return CIPSReporter.enabled ? 1 : 0.0d;
        }

        @Override
        public long getExpireSeconds() {
            // 604800 seconds is 7 days (7 × 86400).
            return 604800L;
        }

        @Override
        public List<String> getExcludedPaths() {
            return emptyList;
        }

        @Override
        public Map<String, Integer> getPathQuotas() {
            if (CIPSReporter.enabled) {
                // A new mutable map is built on each call, so callers may change it without
                // affecting later calls; the two wm_mach template paths get 2 and every other path
                // gets 1.
                Map<String, Integer> pathQuotas = new HashMap<>();
                pathQuotas.put("/internal/files/cips/common/mrn_default/assets/mrn_dio", 1);
                pathQuotas.put("/internal/files/cips/common/mrn_default/assets/mrn_attachment", 1);
                pathQuotas.put("/internal/files/cips/common/mrn_cache/code_cache", 1);
                pathQuotas.put("/internal/files/cips/common/mtplatform_mmp/assets/hera/app", 1);
                pathQuotas.put("/internal/files/cips/common/mtplatform_mmp/assets/hera/framework/pkgsource", 1);
                pathQuotas.put("/internal/files/cips/common/mtplatform_msc/assets/PackageAttachment", 1);
                pathQuotas.put("/internal/files/cips/common/ddload/assets/msc", 1);
                pathQuotas.put("/internal/files/cips/common/ddload/assets/mscsdk", 1);
                pathQuotas.put("/internal/files/cips/common/ddload/assets/titansx", 1);
                pathQuotas.put("/internal/files/cips/common/ddload/assets/game", 1);
                pathQuotas.put("/internal/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache", 1);
                pathQuotas.put("/internal/files/cips/common/mtplatform_mgc/assets/MtGame/images/capture", 1);
                pathQuotas.put("/internal/files/cips/common/wm_mach/assets/mach/template/prod", 2);
                pathQuotas.put("/internal/files/cips/common/wm_mach/assets/daltavo/template/prod", 2);
                return pathQuotas;
            }
            // When reporting is disabled, no path has a quota.
            return Collections.emptyMap();
        }

        @Override
        public Map<String, CacheRule> getRules() {
            return emptyMap();
        }

        @Override
        public Object getOption(Object objClean, String key) {
            // The default config holds no options: every key reads as the caller's default.
            return objClean;
        }

        @Override
        public Map<String, Double> getWeights() {
            return emptyMap();
        }

        @Override
        public boolean isStrictMode() {
            return false;
        }

        @Override
        public Map<String, CleanPolicy> getPolicies() {
            return null;
        }

        @Override
        public JSONObject getConfigJson() {
            return null;
        }

        @Override
        public JSONObject getReportJson() {
            return null;
        }

        @Override
        public CIPSStrategy.StorageRule getPathPolicy() {
            return null;
        }
    }

    /**
     * Holds one cache-cleaning rule; the constructor sets only the final fields.
     */
    final class CacheRule {
        public final long maxAge;
        public final String[] includePaths;
        public final String[] excludePaths;
        public final String[] subPaths;
        public final boolean ignoreErrors;
        public final boolean cleanEmpty;

        /**
         * The three group maps are not set by the constructor and stay null until something
         * assigns them.
         */
        public Map<String, Set<String>> subGroups;
        public Map<String, Set<String>> pathGroups;
        public Map<String, Set<String>> keyGroups;

        /**
         * The parameter order differs from the field order: cleanEmpty comes before subPaths, so
         * check argument positions when calling.
         */
        public CacheRule(long maxAge, String[] includePaths, String[] excludePaths,
                         boolean cleanEmpty, String[] subPaths, boolean ignoreErrors) {
            this.maxAge = maxAge;
            this.includePaths = includePaths;
            this.excludePaths = excludePaths;
            this.cleanEmpty = cleanEmpty;
            this.subPaths = subPaths;
            this.ignoreErrors = ignoreErrors;
        }
    }

    /**
     * Holds an enabled flag, up to five LRU configs and a key list.
     */
    class CleanPolicy {
        public final boolean enabled;
        public final CIPSStrategy.LRUConfig primaryLru;
        public final CIPSStrategy.LRUConfig secondaryLru;
        public final List<String> keys;
        public CIPSStrategy.LRUConfig extraLru;
        public CIPSStrategy.LRUConfig thirdLru;
        public CIPSStrategy.LRUConfig fourthLru;

        /**
         * This shorter constructor leaves extraLru, thirdLru and fourthLru null.
         */
        public CleanPolicy(boolean enabled, CIPSStrategy.LRUConfig primaryLru, CIPSStrategy.LRUConfig secondaryLru, List<String> keys) {
            this.enabled = enabled;
            this.primaryLru = primaryLru;
            this.secondaryLru = secondaryLru;
            this.keys = keys;
        }

        public CleanPolicy(boolean enabled, CIPSStrategy.LRUConfig primaryLru, CIPSStrategy.LRUConfig secondaryLru,
                           CIPSStrategy.LRUConfig extraLru, CIPSStrategy.LRUConfig thirdLru, CIPSStrategy.LRUConfig fourthLru,
                           List<String> keys) {
            this.enabled = enabled;
            this.primaryLru = primaryLru;
            this.secondaryLru = secondaryLru;
            this.extraLru = extraLru;
            this.thirdLru = thirdLru;
            this.fourthLru = fourthLru;
            this.keys = keys;
        }
    }

    final class PathSet {
        /**
         * A HashSet, so paths added more than once are kept only once and iteration order is not
         * fixed.
         */
        public final HashSet<String> paths = new HashSet<>();

        public final void addPaths(String[] pathArray) {
            // Arrays.asList throws NullPointerException on a null array, so callers must pass a
            // non-null array, which may be empty.
            paths.addAll(Arrays.asList(pathArray));
        }
    }
}
