/*
 * Holds one process-wide AppEnvironment that the app sets and the metrics code reads; until it is
 * set, getAppEnvironment returns null. AppEnvironment supplies an empty string, 0 or -1 for each
 * value, so an app overrides only what it knows.
 */
package com.meituan.android.common.metricx;

/**
 * Holds the app environment that the metrics SDKs report with.
 */
public final class MetricX {
    private static final MetricX INSTANCE = new MetricX();

    /** What the app tells about itself; the defaults are empty. */
    public abstract static class AppEnvironment {
        public String getAppName() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }

        public String getBuildVersion() {
            return "";
        }

        public long getVersionCode() {
            return 0;
        }

        public String getUserId() {
            return "";
        }

        public String getUuid() {
            return "";
        }

        /**
         * Unlike the version code, whose default is 0, the city id defaults to -1.
         */
        public long getCityId() {
            return -1;
        }

        public String getChannel() {
            return "";
        }

        public String getApkHash() {
            return "";
        }

        public String getToken() {
            return "";
        }
    }

    /**
     * volatile, so an environment set on one thread is seen by readers on others; each set
     * replaces the previous one, and null clears it.
     */
    private volatile AppEnvironment appEnvironment;

    private MetricX() {
    }

    public static MetricX getInstance() {
        return INSTANCE;
    }

    public void setAppEnvironment(AppEnvironment environment) {
        this.appEnvironment = environment;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }
}
