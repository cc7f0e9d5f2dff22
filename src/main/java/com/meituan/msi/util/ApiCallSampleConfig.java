package com.meituan.msi.util;

import com.meituan.msi.metrics.MsiMetrics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * How API calls are sampled for reports: calls of MSI's own APIs at sampleRate, calls that other
 * front ends report at the rate they give; APIs in the skip list are never reported.
 */
public final class ApiCallSampleConfig {
    private static final ApiCallSampleConfig INSTANCE = new ApiCallSampleConfig();

    public volatile float sampleRate = 0.001f;
    private final Set<String> skippedApis = Collections.synchronizedSet(new HashSet<String>());

    public static ApiCallSampleConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether calls of the API, from the source, are left out; names are kept as "source:name".
     */
    public boolean shouldSkip(String apiName, String source) {
        return skippedApis.contains(source + ":" + apiName);
    }

    public void skip(String apiName, String source) {
        skippedApis.add(source + ":" + apiName);
    }

    public boolean useOwnSampleRate(MsiMetrics.ReportSource source) {
        return source != null && source != MsiMetrics.ReportSource.MSI;
    }
}
