package com.meituan.msi.api.report;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * The arguments of the custom sampling API: the general rate and the rates by API name.
 */
@MsiSupport
public class SamplingParam {
    public float generalRate;
    public Map<String, Float> apiSampling;
}
