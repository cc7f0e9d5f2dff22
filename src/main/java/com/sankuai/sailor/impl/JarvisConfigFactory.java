/*
 * Builds the thread-management configuration: createJarvisConfig returns a JarvisSwitchConfig,
 * whose base DeviceLevelConfig picks tuning values from the device level when constructed. Those
 * values live in static fields, so all instances share them and the most recent constructor call
 * decides them. A nested reporter sends task maps to MonitorReporter as string-valued events and
 * writes raw text through TunnelLogger.
 */
package com.sankuai.sailor.impl;

import android.app.Application;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.android.jarvis.JarvisReporter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JarvisConfigFactory {
    @Nullable
    public final JarvisSwitchConfig createJarvisConfig(@Nullable Application application) {
        // Passes this factory along as the config's owner.
        return new JarvisSwitchConfig(application, this);
    }

    public static class DeviceLevelConfig extends DefaultDebugConfig {
        /**
         * These defaults hold only until the first constructor runs; every branch below overwrites
         * all four.
         */
        public static int coreThreads = 24;
        public static int maxQueue = 200;
        public static int sampleRate = 20;
        public static int burstLimit = 10;

        public DeviceLevelConfig(@Nullable Application application) {
            DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(application);
            // Example: a HIGH device gets 32 threads, queue 300, sample rate 30 and burst limit 8;
            // MIDDLE differs only in queue 200; any other level, LOW included, gets 24, 200, 20
            // and 8.
            if (deviceLevel == DeviceUtil.LEVEL.HIGH) {
                coreThreads = 32;
                maxQueue = 300;
                sampleRate = 30;
                burstLimit = 8;
            } else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE) {
                coreThreads = 32;
                maxQueue = 200;
                sampleRate = 30;
                burstLimit = 8;
            } else {
                coreThreads = 24;
                maxQueue = 200;
                sampleRate = 20;
                burstLimit = 8;
            }
        }

        /**
         * The getters map the static fields onto the base API: retry count reads sampleRate, page
         * size reads coreThreads, queue size reads maxQueue and batch size reads burstLimit.
         */
        @Override
        public final int getMaxRetryCount() {
            return sampleRate;
        }

        @Override
        public final int getPageSize() {
            return coreThreads;
        }

        @Override
        @NotNull
        public final JarvisReporter getJarvisConfig() {
            return new JarvisTaskReporter();
        }

        /**
         * Timeout and thread count are fixed and do not depend on device level.
         */
        @Override
        public final long getTimeoutMillis() {
            return 10L;
        }

        @Override
        public final int getMaxQueueSize() {
            return maxQueue;
        }

        @Override
        public final int getThreadCount() {
            return 1;
        }

        @Override
        public final int getBatchSize() {
            return burstLimit;
        }

        public static final class JarvisTaskReporter implements JarvisReporter {
            @Override
            public final void report(HashMap map) {
                // The device level name is written into the caller's own map before copying, so
                // the caller also sees the added "deviceLevel" key.
                map.put("deviceLevel", DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).name());
                HashMap hashMap = new HashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each value goes through String.valueOf, so a null becomes the text "null"
                    // and numbers become their decimal text.
                    hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                MonitorReporter.getInstance().reportEvent("JarvisTask", hashMap);
            }

            @Override
            public final void reportLogan(String str) {
                // Null or empty text is dropped without logging.
                if (TextUtils.isEmpty(str) || TextUtils.equals(str, "")) {
                    return;
                }
                TunnelLogger.logRawTagged("JarvisTask", str);
            }
        }
    }
}
