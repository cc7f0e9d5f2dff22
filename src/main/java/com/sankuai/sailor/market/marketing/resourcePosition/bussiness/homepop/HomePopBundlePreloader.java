/*
 * Loads the home-pop Mach bundle ahead of display and reports how that went through
 * TrafficMonitor. preload resolves the template id, checks the switch and the first launch task,
 * asks BundleManager to load the bundle, and reports the outcome from the load callback through
 * reportPreloadResult. Every report starts from buildReportParams, which puts machId and
 * requestEvent over the HomePopUtils tracking params. Every event goes through reportEvent, which
 * only logs a failing dispatch. The start time and base params captured before loadBundle are
 * shared with the asynchronous callbacks.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.bumptech.glide.request.target.f;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;

import java.util.HashMap;

/**
 * 预加载首页弹窗 Bundle 到 Mach cache。
 * <p>
 * 预加载受开关控制：
 *   - 开启：执行 Mach cache 预加载，上报 {@code SLMDBundlePreloadStart} 与 {@code SLMDBundlePreloadResult}。
 *   - 关闭：不执行预加载，上报 {@code SLMDBundlePreloadResult} 且 status=skipped、skipReason=switch_off。
 * <p>
 * 跳过/异常时也会上报 {@code SLMDBundlePreloadResult}。
 */
public final class HomePopBundlePreloader {
    private static final String TAG = "HomePopBundlePreloader";
    private static final String EVENT_RESULT = "SLMDBundlePreloadResult";

    /**
     * 预加载首页弹窗 Bundle。先读开关：开则执行预加载并上报 {@code SLMDBundlePreloadStart}（start）与 {@code SLMDBundlePreloadResult}（success/failure），关则跳过预加载并仅上报一条 SLMDBundlePreloadResult（status=skipped, skipReason=switch_off）。
     *
     * @param baseData       资源位数据
     * @param requestEvent   请求事件
     */
    public static void preload(@Nullable ResourcePositionBaseData baseData, int requestEvent) {
        // Resolved before the try so the catch block can still report it. getTemplateId falls back
        // to a fixed default id when baseData or its comp bundleUrl is missing, so machId is never
        // null.
        String machId = HomePopUtils.getTemplateId(baseData);
        try {
            // 开关：false 不执行预加载，仍上报 SLMDBundlePreloadResult 并标明 switch_off
            boolean enabled = f.d(com.facebook.react.modules.storage.b.i());
            if (!enabled) {
                HashMap<String, String> skipParams = buildReportParams(baseData, machId, requestEvent);
                skipParams.put("status", "skipped");
                skipParams.put("skipReason", "switch_off");
                reportEvent(0.0f, EVENT_RESULT, skipParams);
                return;
            }
            // Skips data whose first launch task has no non-empty launchTaskId or whose
            // launchTaskEndTime has passed. Rational 0.0 is used for every skip and failure
            // report, and 1.0 for start and success.
            if (!HomePopUtils.hasValidId(baseData) || !HomePopUtils.isTaskValid(baseData)) {
                HashMap<String, String> skipParams = buildReportParams(baseData, machId, requestEvent);
                skipParams.put("status", "skipped");
                skipParams.put("skipReason", "invalid_data");
                reportEvent(0.0f, EVENT_RESULT, skipParams);
                return;
            }
            // elapsedRealtime is monotonic, so wall-clock changes between the start and the
            // callback do not distort the duration computed in reportPreloadResult.
            long startTime = SystemClock.elapsedRealtime();
            HashMap<String, String> baseParams = buildReportParams(baseData, machId, requestEvent);

            // A separate copy keeps "status" out of baseParams, which the callbacks copy again for
            // their own result report.
            HashMap<String, String> startParams = new HashMap<>(baseParams);
            startParams.put("status", "start");
            reportEvent(1.0f, EVENT_RESULT_START, startParams);
            TunnelLogger.logRawTagged(TAG, "preload start machId=" + machId + " requestEvent=" + requestEvent);

            // Results arrive through the callback, so the catch below covers only exceptions
            // raised while starting the load, not those inside onSuccess or onFailure.
            BundleManager.getInstance()
                    .loadBundle(machId, 10000, new BundleLoadOptions(), new BundleManager.LoadCallback() {
                        @Override
                        public void onSuccess(@NonNull MPBundle bundle) {
                            reportPreloadResult(baseParams, machId, startTime, 1.0f, "success", null, null);
                        }

                        @Override
                        public void onFailure(@NonNull CacheException exception) {
                            // The numeric error type becomes errorCode, and both errorCode and
                            // errorDesc go into the failure result.
                            String errorCode = String.valueOf(exception.getErrorType());
                            String errorDesc = exception.getErrorDesc();
                            reportPreloadResult(baseParams, machId, startTime, 0.0f, "failure", errorCode, errorDesc);
                        }
                    });
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "preload error");
            HashMap<String, String> errParams = buildReportParams(baseData, machId, requestEvent);
            errParams.put("status", "failure");
            errParams.put("errorCode", "preload_exception");
            // Falls back to the exception's class name when the message is null, so errorDesc
            // always has a value.
            errParams.put("errorDesc", e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            reportEvent(0.0f, EVENT_RESULT, errParams);
        }
    }

    /**
     * Copies baseParams and adds status and elapsed duration. errorCode and errorDesc are added
     * only when non-null, so a success report carries neither key.
     */
    public static void reportPreloadResult(HashMap<String, String> baseParams, String machId, long startTime,
                                            float rational, String status, @Nullable String errorCode, @Nullable String errorDesc) {
        HashMap<String, String> resultParams = new HashMap<>(baseParams);
        resultParams.put("status", status);
        // Clamped at zero. For example, a start of 1000 ms and a current time of 1350 ms give
        // "350".
        long duration = Math.max(0, SystemClock.elapsedRealtime() - startTime);
        resultParams.put("duration", String.valueOf(duration));
        if (errorCode != null) {
            resultParams.put("errorCode", errorCode);
        }
        if (errorDesc != null) {
            resultParams.put("errorDesc", errorDesc);
        }
        reportEvent(rational, EVENT_RESULT, resultParams);
        TunnelLogger.logRawTagged(TAG, "preload result machId=" + machId + " status=" + status);
    }

    public static HashMap<String, String> buildReportParams(@Nullable ResourcePositionBaseData baseData, String machId, int requestEvent) {
        // Tracking params are copied first and machId and requestEvent are put after them. The
        // argument therefore overwrites any requestEvent read from the launch task; for example, a
        // task value "7" with argument 2 reports "2".
        HashMap<String, String> params = new HashMap<>(HomePopUtils.buildTrackingParams(baseData));
        params.put("machId", machId);
        params.put("requestEvent", String.valueOf(requestEvent));
        return params;
    }

    private static final String EVENT_RESULT_START = "SLMDBundlePreloadStart";

    public static void reportEvent(float rational, String eventName,
                                    HashMap<String, String> params) {
        try {
            // A dispatch failure is logged and dropped, so reporting cannot abort preload or the
            // load callbacks.
            TrafficMonitor.getInstance().dispatchEvent(eventName, rational, params);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "report event error: " + eventName);
        }
    }
}
