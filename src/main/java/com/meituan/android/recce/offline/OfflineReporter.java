/*
 * Builds and sends offline-bundle telemetry events. Each method fills a fresh RecceParams with a
 * status string, identifying fields and timing values, then passes the map to
 * ReportDispatcher.reportEventWithoutContext under an event name. The Horn version on most events
 * comes from getHornVersion, which reads the business bean held by the RecceOfflineHornManager
 * singleton at the moment of the call. The methods share no state. Several of them send the same
 * event name and differ only in the status field, so changing a status string changes how reports
 * group together.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.utils.StorageUtils;

import java.util.ArrayList;

public final class OfflineReporter {

    /**
     * Sent under the same recce_offline_prepare event as the prepare and remote reports, with
     * status preset_fail and no wasm_version field.
     */
    public static void reportPresetFail(String wasmName, RecceOfflineManagerType managerType) {
        // putParam takes the value first and the key second, and every method here follows that
        // order; swapping them would send the key string as the value.
        RecceParams params = RecceParams.create();
        params.putParam("preset_fail", "status");
        // Every report in this class except the two available-version ones sets fetch_type to
        // Realtime.
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(wasmName, "wasm_name");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * Reported under recce_preset_cache, which is separate from the recce_offline_cache event used
     * by reportRealtimeCacheSuccess, although both send the same set of fields.
     */
    public static void reportPresetCacheSuccess(String wasmName,
                                         String targetVersion,
                                         long timeBegin,
                                         RecceOfflineManagerType managerType) {
        String hornVersion = getHornVersion(wasmName);

        RecceParams params = RecceParams.create();
        params.putParam("success", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(targetVersion, "wasm_version");
        params.putParam(hornVersion, "horn_version");
        // duration_total is wall-clock milliseconds since timeBegin, so a timeBegin taken 350 ms
        // earlier yields 350. Callers must pass a System.currentTimeMillis value for the
        // difference to mean anything.
        params.putParam(System.currentTimeMillis() - timeBegin, "duration_total");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_preset_cache", params.getParams());
    }

    public static void reportRealtimeCacheSuccess(String wasmName,
                                           String targetVersion,
                                           long timeBegin,
                                           RecceOfflineManagerType managerType) {
        RecceParams params = RecceParams.create();
        params.putParam("success", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(targetVersion, "wasm_version");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(System.currentTimeMillis() - timeBegin, "duration_total");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_cache", params.getParams());
    }

    /**
     * The Context is used only for the two extra fields this event carries: storage info and the
     * number of local bundles for this wasm name, both computed during the call.
     */
    public static void reportRequestStart(Context context,
                                   String wasmName,
                                   String targetVersion,
                                   RecceOfflineManagerType managerType) {
        String hornVersion = getHornVersion(wasmName);

        RecceParams params = RecceParams.create();
        params.putParam("start", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(targetVersion, "wasm_version");
        params.putParam(hornVersion, "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        params.putParam(StorageUtils.getStorageInfo(context), "cache_size");
        params.putParam(BundleCacheManager.countLocalBundles(context, wasmName), "offline_count");

        ReportDispatcher.reportEventWithoutContext("recce_offline_request", params.getParams());
    }

    /**
     * Shares the recce_offline_request event with reportRequestStart; only the status field (fail
     * versus start) separates them, and this variant omits cache_size and offline_count.
     */
    public static void reportRequestFail(String wasmName, String version,
                                  RecceOfflineManagerType managerType) {
        RecceParams params = RecceParams.create();
        params.putParam("fail", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(version, "wasm_version");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_request", params.getParams());
    }

    public static void reportPrepareStart(String wasmName, RecceOfflineManagerType managerType) {
        RecceParams params = RecceParams.create();
        params.putParam("start", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * duration_total is measured from requestTime and duration from createTime. With requestTime
     * 900 ms ago and createTime 400 ms ago, the event carries 900 and 400.
     */
    public static void reportPrepareSuccess(String wasmName, String version,
                                     long requestTime, long createTime, RecceOfflineManagerType managerType) {
        String hornVersion = getHornVersion(wasmName);
        RecceParams params = RecceParams.create();
        params.putParam("success", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(version, "wasm_version");
        params.putParam(hornVersion, "horn_version");
        params.putParam(managerType.getValue(), "offline_manager_v");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(System.currentTimeMillis() - requestTime, "duration_total");
        params.putParam(System.currentTimeMillis() - createTime, "duration");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * Has the same shape as reportPrepareSuccess but with status preset_success. timeEnd is
     * subtracted from the current time just like timeBegin, so duration is the time since timeEnd,
     * not the span between the two.
     */
    public static void reportPresetSuccess(String wasmName,
                                    String version, long timeBegin, long timeEnd,
                                    RecceOfflineManagerType managerType) {
        String hornVersion = getHornVersion(wasmName);

        RecceParams params = RecceParams.create();
        params.putParam("preset_success", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(version, "wasm_version");
        params.putParam(hornVersion, "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        params.putParam(System.currentTimeMillis() - timeBegin, "duration_total");
        params.putParam(System.currentTimeMillis() - timeEnd, "duration");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * Sends the same fields and timings as reportPrepareSuccess, with status remote_success.
     */
    public static void reportRemoteSuccess(String wasmName, String version,
                                    long requestTime, long createTime, RecceOfflineManagerType managerType) {
        String hornVersion = getHornVersion(wasmName);

        RecceParams params = RecceParams.create();
        params.putParam("remote_success", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(version, "wasm_version");
        params.putParam(hornVersion, "horn_version");
        params.putParam(managerType.getValue(), "offline_manager_v");
        params.putParam(System.currentTimeMillis() - requestTime, "duration_total");
        params.putParam(System.currentTimeMillis() - createTime, "duration");

        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    public static void reportRemoteFail(String wasmName, RecceOfflineManagerType managerType) {
        RecceParams params = RecceParams.create();
        params.putParam("remote_fail", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * The message goes into error_message; ResourceReadyAggregator passes its joined failure
     * string here.
     */
    public static void reportPrepareFail(String wasmName, String message, RecceOfflineManagerType managerType) {
        RecceParams params = RecceParams.create();
        params.putParam("fail", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(message, "error_message");
        params.putParam(getHornVersion(wasmName), "horn_version");
        params.putParam(RecceOfflineFetchType.Realtime.getValue(), "fetch_type");
        params.putParam(managerType.getValue(), "offline_manager_v");
        ReportDispatcher.reportEventWithoutContext("recce_offline_prepare", params.getParams());
    }

    /**
     * Returns the empty string rather than null when the Horn manager holds no bean for this name.
     */
    public static String getHornVersion(String wasmName) {
        String hornVersion = "";
        RecceOfflineHornBusinessBean businessBean = RecceOfflineHornManager.getInstance()
                .getBusinessBean(wasmName);
        if (businessBean != null)
            hornVersion = businessBean.getHornVersion();
        return hornVersion;
    }

    /**
     * Joins the bundle versions with commas and keeps one slot per entry. A null bundle
     * contributes no text but still gets its separator, so [1.0, null, 1.2] becomes "1.0,,1.2",
     * and an empty list becomes "". The wasm name is fixed in the method rather than taken from
     * the bundles.
     */
    public static void reportAvailableVersionStart(ArrayList<RecceOfflineBundle> localBundles) {
        StringBuilder localVersionsSb = new StringBuilder();
        for (int i = 0; i < localBundles.size(); i++) {
            if (i > 0) {
                localVersionsSb.append(",");
            }
            RecceOfflineBundle bundle = localBundles.get(i);
            if (bundle != null) {
                localVersionsSb.append(bundle.getVersion());
            }
        }

        String wasmName = "wasai_finance_global_pay";
        RecceParams params = RecceParams.create();
        params.putParam("start", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(OfflineReporter.getHornVersion(wasmName), "horn_version");
        params.putParam(localVersionsSb.toString(), "local_wasm_version");
        ReportDispatcher.reportEventWithoutContext("recce_offline_available_version", params.getParams());
    }

    /**
     * A null target bundle is sent as an empty target_version, so the end event is sent in both
     * cases.
     */
    public static void reportAvailableVersionEnd(@Nullable RecceOfflineBundle targetBundle) {
        String targetVersion = "";
        if (targetBundle != null) {
            targetVersion = targetBundle.getVersion();
        }
        String wasmName = "wasai_finance_global_pay";
        RecceParams params = RecceParams.create();
        params.putParam("end", "status");
        params.putParam(wasmName, "wasm_name");
        params.putParam(OfflineReporter.getHornVersion(wasmName), "horn_version");
        params.putParam(targetVersion, "target_version");
        ReportDispatcher.reportEventWithoutContext("recce_offline_available_version", params.getParams());
    }
}
