package com.dianping.logreportswitcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The switches of the log reports: the compass parameters (the platform hosts by key) that
 * SearchMonitorUtils.reportLogParams hands on, kept as the last config, like Logan's and
 * LogManager's custom parameters.
 */
public final class LogReportSwitcher {
    private static volatile Map<String, Object> config = Collections.emptyMap();

    private LogReportSwitcher() {
    }

    /** Replaces the kept config with a copy of params; null keeps nothing. */
    public static void updateConfig(Map<String, Object> params) {
        config = params == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(params));
    }
}
