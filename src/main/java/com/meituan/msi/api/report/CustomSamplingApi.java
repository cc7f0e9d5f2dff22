/*
 * Handles the customSampling call by building a map of per-API sample rates, keyed by
 * SamplingReporter.buildKey(scope, name), then installing it with the general rate on the
 * container's reporter when that reporter is a SamplingReporter. Success is reported only when the
 * callback carries a request.
 */
package com.meituan.msi.api.report;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.util.HashMap;

import unnamed.ApiReporter;
import unnamed.SamplingReporter;

public class CustomSamplingApi implements IMsiApi {

    @MsiApiMethod(name = "customSampling", request = SamplingParam.class)
    public void customSampling(SamplingParam param, final ApiCallback callback) {
        // An empty map is still installed when apiSampling is null, replacing any earlier per-API
        // rates.
        final HashMap<String, Integer> rates = new HashMap<>();
        if (param.apiSampling != null) {
            for(SamplingParam.ApiSampling sampling : param.apiSampling) {
                // Entries that build the same key overwrite earlier ones, so the last one wins.
                rates.put(SamplingReporter.buildKey(sampling.scope, sampling.name), sampling.sampleRate);
            }
        }

        ApiRequest request = callback.request;
        if (request != null) {
            ApiReporter reporter = request.getContainerContext().reporter;
            if (reporter instanceof SamplingReporter) {
                SamplingReporter samplingReporter = (SamplingReporter) reporter;
                samplingReporter.generalRate = param.generalRate;
                samplingReporter.apiSampleRates = rates;
            }
            callback.onSuccess(null);
        }
    }
}
