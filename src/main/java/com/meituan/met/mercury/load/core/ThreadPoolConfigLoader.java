/*
 * Supplies a thread pool size for each business from a DDDConfiguration. The configuration is
 * loaded once, on first use, through ServiceLoader2, and DefaultConfigs is used when none is found
 * or loading throws. getPoolSize triggers that load and clamps the configured value.
 */
package com.meituan.met.mercury.load.core;

import com.meituan.met.mercury.load.utils.LogRecord;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

public final class ThreadPoolConfigLoader {

    /**
     * This is volatile so that the double-checked locking in getPoolSize publishes a fully built
     * instance.
     */
    public static volatile DDDConfiguration configuration;

    public static DDDConfiguration loadConfiguration() {
        try {
            final List<DDDConfiguration> loads = ServiceLoader2.load(DDDConfiguration.class, "mercury_loadConfiguration");
            // The first registered implementation is used. A null list, an empty list or a null
            // first entry falls back to the defaults.
            if (loads != null && !loads.isEmpty() && loads.get(0) != null) {
                return loads.get(0);
            } else {
                LogUtils2.logMessage("DDDConfigurationLoader ServiceLoader map is empty, use default");
                return DefaultConfigs.loadDefault();
            }
        } catch (Throwable e) {
            final LogRecord logRecord = new LogRecord("DDDConfigurationLoader first meet error");
            logRecord.setError(e);
            logRecord.putExceptionMsg(e.toString());
            LogUtils2.logErrorRecord(logRecord);
            return DefaultConfigs.loadDefault();
        }
    }

    public static int getPoolSize(String identity) {
        if (configuration == null) {
            synchronized (ThreadPoolConfigLoader.class) {
                if (configuration == null) {
                    configuration = loadConfiguration();
                }
            }
        }

        final int originSize = configuration.getLocalThreadPoolSize(identity);
        // 线程池大小限制在 [2, 8] 范围内
        final int ensuredSize = Math.max(2, Math.min(originSize, 8));

        // For example, a configured 12 becomes 8 and a configured 0 becomes 2, and each such
        // change is logged.
        if (originSize != ensuredSize) {
            LogUtils2.logMessage("DDDConfigurationLoader pool size out of range, adjusted, business: " + identity + ", origin: " + originSize + ", final: " + ensuredSize);
        }

        return ensuredSize;
    }
}
