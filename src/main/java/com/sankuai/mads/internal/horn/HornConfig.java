/*
 * Holds the remote configuration shared across the SDK and registers for its updates. registerHorn
 * sends the uuid and cached snapshot values as parameters under hornKey, and HornChangeListener
 * later overwrites the static config with each parsed push. Until a push arrives, config holds
 * built-in defaults, and each limit getter falls back to a default when the remote value is
 * missing, zero or negative.
 */
package com.sankuai.mads.internal.horn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.sankuai.mads.internal.HostProvider;
import com.sankuai.mads.internal.InternalMads;
import com.sankuai.mads.internal.cache.CacheSnapshot;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HornConfig {

    @NotNull
    public static String hornKey = "ad_mads";    //云控key
    
    @NotNull
    public static RemoteConfig2 config = new RemoteConfig2(0);//RemoteConfig2是存放horn配置的

    /**
     * hornKey is read here, so useSailorKey must run before this call for the other key to take
     * effect.
     */
    public static void registerHorn() {
        Map<String, Object> params = new HashMap<>();

        String uuid = InternalMads.getUuid();
        if (uuid != null) {
            params.put("uuid", uuid);
        }
        // Snapshot entries are added after uuid, so a snapshot entry keyed uuid replaces it.
        CacheSnapshot cacheSnapShot = InternalMads.getCacheSnapshot();

        if (cacheSnapShot != null) {
            Map<String, Object> map = (Map<String, Object>) cacheSnapShot.getValue();
            if (map != null) {
                params.putAll(map);
            }
        }
        Horn.register(hornKey, HornChangeListener.INSTANCE, params);
    }

    /**
     * horn配置存放类
     */
    public static final class RemoteConfig2 {

        @NotNull
        @SerializedName("ad_custom")
        private final LimitConfig adCustom;

        @SerializedName("post_fail_over")
        private final boolean postFailOver;

        @NotNull
        @SerializedName("host")
        private final String host;

        /**
         * Gson can call this no-arg constructor, so keys absent from the pushed JSON keep these
         * defaults.
         */
        public RemoteConfig2() {
            this(0);
        }

        public RemoteConfig2(int ignored) {
            adCustom = new LimitConfig();
            postFailOver = false;
            host = "";
        }

        @NotNull
        public final LimitConfig getAdCustom() {
            return this.adCustom;
        }

        @NotNull
        public final String getHost() {
            // An empty host, as in the defaults, falls back to HostProvider's default host.
            return host.length() == 0 ? HostProvider.getDefaultHost() : host;
        }

        public final boolean isPostFailOver() {
            return postFailOver;
        }
    }


    public static class GroupKeyHolder {

        @SerializedName("group_key")
        @Nullable
        private String groupKey;

        @Nullable
        public final String getPrefixedGroupKey() {
            // Prefixes the key with a, e.g. 12 gives a12; a null or empty key gives null.
            return groupKey == null || groupKey.length() <= 0 ? null : "a" + groupKey;
        }
    }

    public static final class LimitConfig extends GroupKeyHolder {

        @SerializedName("cached_count")
        private final int cachedCount;
        
        @SerializedName("report_count")
        private final int reportCount;

        @SerializedName("retry_times")
        private final int retryTimes;
        
        @SerializedName("cached_time")
        private int cachedTime;

        @SerializedName("metrics_upload_period")
        private int metricsUploadPeriod;

        public LimitConfig() {
            cachedCount = 30;
            reportCount = 3;
            retryTimes = 5;
            cachedTime = 60;
            metricsUploadPeriod = 20;
        }

        /**
         * Each getter treats zero or negative as unset and returns the same value the constructor
         * assigns, e.g. cached_count -1 gives 30.
         */
        public final int getCachedCount() {
            return this.cachedCount <= 0 ? 30 : cachedCount;
        }

        /**
         * Multiplies the stored value by 1000: 0 becomes 60 * 1000 = 60000, and 5 becomes 5000.
         */
        public final int getCachedTimeMillis() {
            return (this.cachedTime <= 0 ? 60 : this.cachedTime) * 1000;
        }

        public final int getMetricsUploadPeriod() {
            return this.metricsUploadPeriod <= 0 ? 20 : this.metricsUploadPeriod;
        }

        public final int getReportCount() {
            return this.reportCount <= 0 ? 3 : this.reportCount;
        }

        public final int getRetryTimes() {
            return this.retryTimes <= 0 ? 5 : this.retryTimes;
        }

    }

    @NotNull
    public static RemoteConfig2 getConfig() {
        return config;
    }

    /**
     * One shared Gson instance, also used by HornChangeListener to parse pushes.
     */
    public static final Gson gson = new Gson();


    public static void useSailorKey() {
        hornKey = "android_sailor_mads";
    }

}
