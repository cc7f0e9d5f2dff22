/*
 * Ends a liveness run on its success event. It unregisters listeners, then gives the MSI caller
 * the event payload through onSuccess, or a cancel response when the payload is null. Finally it
 * removes the getValLabMap entries from the global report params.
 */
package com.sankuai.globalpay.feature.liveness;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.event.MsiEventListener;
import com.sankuai.globalpay.service.report.ReportBuilder;

import java.util.Map;

public final class LivenessSuccessListener implements MsiEventListener {
    public final LivenessDetection detection;

    public LivenessSuccessListener(LivenessDetection detection) {
        this.detection = detection;
    }

    @Override
    public final void onEvent(String sub, String domain, JsonObject payload, String detail) {
        LivenessDetection detection = this.detection;
        detection.unregisterListeners();
        ApiCallback ctx = detection.getMsiContext();
        if (ctx != null) {
            ctx.onSuccess(payload == null ? LivenessResponses.buildCancelResponse() : payload);
        }
        // Runs even without an MSI context, so the global params are removed in every case.
        ReportBuilder.removeGlobalParams((Map) detection.getValLabMap());
    }
}
