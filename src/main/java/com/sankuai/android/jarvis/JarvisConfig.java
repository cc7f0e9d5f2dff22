package com.sankuai.android.jarvis;

/**
 * Settings of JarvisExecutors.init; a non-positive size or time takes the default.
 */
public interface JarvisConfig {
    boolean isDebugEnabled();

    boolean isCacheEnabled();

    JarvisReporter getJarvisConfig();

    int getPageSize();

    int getMaxQueueSize();

    long getTimeoutMillis();

    int getBatchSize();

    int getMaxRetryCount();

    int getThreadCount();
}
