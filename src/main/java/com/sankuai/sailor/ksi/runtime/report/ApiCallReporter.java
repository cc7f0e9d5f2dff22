/*
 * Receives API call records, adds the provider's common report parameters to them, samples them,
 * and turns each record that is kept into a real-time log tagged "apiCall" on the
 * "prism-report-knb" channel. reportApi is the listener entry point. It copies the common
 * parameters into the call's extras and then passes the call to reportWithSampling.
 * reportWithSampling drops unusable or skipped calls and picks a sample rate before it calls
 * logApiCall. Errors in sampling or in building the log are sent as an "apiCallException" log,
 * while errors in reportApi go only to the local logger.
 */
package com.sankuai.sailor.ksi.runtime.report;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.metrics.ApiReportListener;
import com.meituan.msi.metrics.MsiMetrics;
import com.meituan.msi.util.ApiCallSampleConfig;
import com.sankuai.sailor.ksi.runtime.KsiManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Represents a reporter for API call logging and monitoring.
 * <p>
 * This class implements the {@link ApiReportListener} interface and provides methods
 * to log API calls with specific parameters and to collect and report metrics for API invocations.
 * <p>
 */
public final class ApiCallReporter implements ApiReportListener {

    /**
     * Extras are copied in first, so any fixed key set below replaces an extra that has the same
     * name. The sampleRate passed in is stored as "$sr" exactly as the caller chose it.
     */
    public static void logApiCall(MsiMetrics.ApiCallInfo apiCall, float sampleRate) {
        try {
            HashMap<String, Object> customProperties = new HashMap<>();
            if (null != apiCall.getExtras()) {
                customProperties.putAll(apiCall.getExtras());
            }
            customProperties.put("$sr", sampleRate);
            String source = apiCall.getReportSource().getValue();
            customProperties.put("source", source);
            // For the MSI source the "source" value becomes "ksi" and no scope is added. Any other
            // source value v gets scope "scope-v", so source "abc" gives scope "abc" under
            // "source" and "scope-abc" under "scope".
            if (MsiMetrics.ReportSource.MSI == apiCall.getReportSource()) {
                customProperties.put("source", "ksi");
            }
            if (!MsiMetrics.ReportSource.MSI.getValue().equals(source)) {
                customProperties.put("scope", "scope-" + source);
            }
            // A null or empty caller source is reported as "self", and a missing api name as the
            // placeholder text, so both keys are always present.
            if (!TextUtils.isEmpty(apiCall.getCallApiSource())) {
                customProperties.put("callAPISource", apiCall.getCallApiSource());
            } else {
                customProperties.put("callAPISource", "self");
            }
            if (!TextUtils.isEmpty(apiCall.getApiName())) {
                customProperties.put("apiName", apiCall.getApiName());
            } else {
                customProperties.put("apiName", "apiName null");
            }
            String mPType = "";
            if (!TextUtils.isEmpty(mPType)) {
                customProperties.put("from", mPType);
            }
            // Added only when the value is non-null, and stored as its toString form.
            if (null != apiCall.getTitansNewArchitecture()) {
                customProperties.put("titansNewArchitecture", apiCall.getTitansNewArchitecture().toString());
            }
            customProperties.put("reportType", "native");
            Babel.logRT(new Log.Builder(mPType)
                    .tag("apiCall")
                    .reportChannel("prism-report-knb")
                    .optional(customProperties)
                    .build());
        } catch (Exception e) {
            // The exception's toString (class name plus message) becomes the log body, so the
            // failure is reported through the same channel rather than thrown.
            Babel.logRT(new Log.Builder("" + e)
                    .tag("apiCallException")
                    .reportChannel("prism-report-knb")
                    .build());
        }
    }


    /**
     * One generator per reporter instance; it is only used for the random sampling branch of
     * reportWithSampling.
     */
    public final Random random = new Random();


    @Override
    public final void reportApi(MsiMetrics.ApiCallInfo apiCall) {
        // Catches Throwable so that no error from parameter merging or reporting ever reaches the
        // caller of the listener.
        try {
            // 添加 KsiManager 公共参数
            KsiManager.ensureLoaded();
            KsiManager manager = KsiManager.Holder.INSTANCE;
            // Each common value is turned into a string with String.valueOf, so a null value is
            // added as the text "null".
            if (manager.getProvider() != null) {
                KsiManager.ensureLoaded();
                Map<String, Object> commonParams = manager.getProvider().commonReportParams();
                if (commonParams != null && !commonParams.isEmpty()) {
                    for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
                        apiCall.addExtra(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }

            // The common extras are added before sampling, so every call that gets logged carries
            // them.
            reportWithSampling(apiCall);
        } catch (Throwable e) {
            MsiLogger.log("KsiApiCallReporter reportApi error: " + e.getMessage());
        }
    }

    /**
     * Calls with no report source or an empty api name are dropped silently, before any config
     * lookup.
     */
    public final void reportWithSampling(MsiMetrics.ApiCallInfo apiCall) {
        if (apiCall.getReportSource() == null) {
            return;
        }
        if (TextUtils.isEmpty(apiCall.getApiName())) {
            return;
        }
        try {
            // The skip rule for the api name and source pair is checked before any sampling, so a
            // skipped call is never logged at any rate.
            if (ApiCallSampleConfig.getInstance().shouldSkip(apiCall.getApiName(), apiCall.getReportSource().getValue())) {
                return;
            }
            // Sources that use their own rate are always logged, with the call's own sampleRate as
            // "$sr". For all other sources, nextFloat in [0,1) is compared with the configured
            // rate: a rate of 0.1 keeps about one call in ten, and 1.0 keeps every call.
            if (ApiCallSampleConfig.getInstance().useOwnSampleRate(apiCall.getReportSource())) {
                // 指定 scope 的接口，按照自己的采样率上报
                logApiCall(apiCall, apiCall.getSampleRate());
            } else {
                // 随机采样率上报
                if (random.nextFloat() <= ApiCallSampleConfig.getInstance().sampleRate) {
                    logApiCall(apiCall, ApiCallSampleConfig.getInstance().sampleRate);
                }
            }
        } catch (Exception e) {
            Babel.logRT(new Log.Builder("" + e)
                    .tag("apiCallException")
                    .reportChannel("prism-report-knb")
                    .build());
        }
    }
}
