/*
 * Builds an MsiMetrics record from the front end's report, with the API name, the two sources, the
 * container, the sample rate and every tag. It then sends the record and answers with empty
 * success.
 */
package com.meituan.msi.api.report;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.metrics.MsiMetrics;

import java.util.Map;

public class ReportMSIMetricsApi implements IMsiApi {

    /**
     * Reports an API call through MsiMetrics; an unknown source counts as MSI's own.
     */
    @MsiApiMethod(name = "reportMSIMetrics", request = ReportMSIMetricsParam.class)
    public void reportMSIMetrics(ReportMSIMetricsParam param, ApiCallback callback) {
        MsiMetrics.Builder builder = new MsiMetrics.Builder()
                .setApiName(param.apiName)
                .setReportSource(source(param.reportSource))
                .setSource(param.source)
                .setContainer(param.container)
                .setSampleRate(param.sampleRate);
        // Tags are optional; a null map adds none.
        if (param.tags != null) {
            for (Map.Entry<String, String> tag : param.tags.entrySet()) {
                builder.addTag(tag.getKey(), tag.getValue());
            }
        }
        MsiMetrics.report(builder);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    /**
     * Compares the string with each enum constant's value exactly. A null or unknown string,
     * including one that differs only in case, falls back to MSI.
     */
    static MsiMetrics.ReportSource source(String value) {
        for (MsiMetrics.ReportSource source : MsiMetrics.ReportSource.values()) {
            if (source.getValue().equals(value)) {
                return source;
            }
        }
        return MsiMetrics.ReportSource.MSI;
    }
}
