/*
 * Decides for each API call whether to report it, and sends the chosen ones as apiCall logs.
 * onReport drops calls with no source or name, asks ApiCallSampleConfig whether to skip the call
 * or trust its own rate, and otherwise samples at the config's global rate. reportApiCall then
 * turns the call into a tag map and sends it. Any exception in either step is reported as an
 * apiCallException log instead of being thrown.
 */
package com.meituan.msi.metrics;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.util.ApiCallSampleConfig;

import java.util.HashMap;
import java.util.Random;

public final class SampledApiCallReporter implements com.meituan.msi.metrics.ReportListener {


    public final Random random = new Random();


    @Override
    public void onReport(com.meituan.msi.metrics.MsiMetrics.ApiCallInfo data) {
        if (data.getReportSource() == null) {
            return;
        }

        if (TextUtils.isEmpty(data.getApiName())) {
            return;
        }

        try {

            if (ApiCallSampleConfig.getInstance().shouldSkip(data.getApiName(), data.getReportSource().getValue())) {
                return;
            }
            if (ApiCallSampleConfig.getInstance().useOwnSampleRate(data.getReportSource())) {
                // The call is reported every time with its own rate, with no random draw.
                reportApiCall(data, data.getSampleRate());
            } else if (random.nextFloat() <= ApiCallSampleConfig.getInstance().sampleRate) {
                reportApiCall(data, ApiCallSampleConfig.getInstance().sampleRate);
            }
        } catch (Exception e) {
            Babel.logRT(new Log.Builder("" + e.getMessage())
                    .tag("apiCallException")
                    .reportChannel("prism-report-knb")
                    .build());
        }
    }

    public static void reportApiCall(com.meituan.msi.metrics.MsiMetrics.ApiCallInfo data, float sr) {
        try {
            HashMap map = new HashMap<>();

            if (data.getExtras() != null) {
                // Extras go in first, so the fixed keys below overwrite any extra with the same
                // name.
                map.putAll(data.getExtras());
            }
            map.put("$sr", sr);
            String source = data.getReportSource().getValue();
            map.put("source", source);

            if (!MsiMetrics.ReportSource.MSI.getValue().equals(source)) {
                // For example, a source value of x gives the scope scope-x; calls from the MSI
                // source get no scope entry.
                map.put("scope", "scope-" + source);
            }

            if (!TextUtils.isEmpty(data.getCallApiSource())) {
                map.put("callAPISource", data.getCallApiSource());
            } else {
                // An empty caller source is reported as self.
                map.put("callAPISource", "self");
            }

            if (!TextUtils.isEmpty(data.getApiName())) {
                map.put("apiName", data.getApiName());
            } else {
                map.put("apiName", "apiName null");
            }

            String from = "";
            if (!TextUtils.isEmpty(from)) {
                map.put("from", from);
            }

            if (data.getTitansNewArchitecture() != null) {
                map.put("titansNewArchitecture", data.getTitansNewArchitecture().toString());
            }

            map.put("reportType", "native");

            Log log = new Log.Builder("")
                    .tag("apiCall")
                    .reportChannel("prism-report-knb")
                    .optional(map).build();
            Babel.logRT(log);

        } catch (Exception e) {
            Babel.logRT(new Log.Builder("" + e.getMessage())
                    .tag("apiCallException")
                    .reportChannel("prism-report-knb")
                    .build());
        }
    }


}
