package com.meituan.msi.api.report;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * The arguments of reportMSIMetrics: one API call that another container made, where it came from
 * (msi, mach, knb, mrn, recce), its sample rate and extra tags.
 */
@MsiSupport
public class ReportMSIMetricsParam {
    @MsiParamChecker(required = true)
    public String apiName;
    public String reportSource;
    public String source;
    public String container;
    public float sampleRate;
    public Map<String, String> tags;
}
