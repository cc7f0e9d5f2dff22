/*
 * Passes a preset resource outcome on to a ResourceReadyAggregator and then records it as a preset
 * success or failure under the current RecceOfflineLoader.managerType. The success report uses the
 * start and end times captured at construction; the context argument is not kept.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

/**
 * Rmp就绪回调B。
 */
public final class RmpReadyCallbackB implements ResourceReadyCallback {

    public final ResourceReadyAggregator callback;
    public final String businessId;
    public final long startTime;
    public final long endTime;

    public RmpReadyCallbackB(ResourceReadyAggregator callback, Context context,
                             String businessId, long startTime, long endTime) {
        this.callback = callback;
        this.businessId = businessId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onFailure(String errorMsg) {
        // The aggregator hears the failure first; if it throws, the preset failure is not
        // reported.
        callback.onFailure(errorMsg);
        RecceOfflineManagerType managerType = RecceOfflineLoader.managerType;
        OfflineReporter.reportPresetFail(businessId, managerType);
    }

    @Override
    public void onReady(String businessId, String version,
                        ResourceReadyCallback.RecceOfflineSource source) {
        callback.onReady(businessId, version, source);
        RecceOfflineManagerType managerType = RecceOfflineLoader.managerType;
        // The report uses the constructor's businessId field, not the parameter, alongside the
        // version delivered.
        OfflineReporter.reportPresetSuccess(this.businessId, version, startTime, endTime, managerType);
    }
}
