package com.meituan.msi.api.report;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

/**
 * The arguments of the custom sampling API: the general rate and the rates of single APIs.
 */
@MsiSupport
public class SamplingParam {
    public float generalRate;
    public List<ApiSampling> apiSampling;

    /** The sample rate of one API, named by its scope and name. */
    @MsiSupport
    public static class ApiSampling {
        public String scope;
        public String name;
        public int sampleRate;
    }
}
