/*
 * Handles the liveness page's loaded event. It passes the detection's loaded listener to
 * MiscUtils.subscribeGlobalPay under liveness_detection_loaded. When an MSI callback is present,
 * it also sends a page-view (SC) report carrying that callback's report params.
 */
package com.sankuai.globalpay.feature.liveness;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.event.MsiEventListener;
import com.sankuai.globalpay.service.report.type.Lx;

public final class LivenessLoadedListener implements MsiEventListener {
    public final LivenessDetection detection;

    public LivenessLoadedListener(LivenessDetection detection) {
        this.detection = detection;
    }

    @Override
    public final void onEvent(String eventName, String channel, JsonObject pageId, String sessionData) {
        LivenessDetection liveness = this.detection;
        MiscUtils.subscribeGlobalPay("liveness_detection_loaded",
                liveness.getLoadedListener());
        // Without an MSI context the report is skipped, but the subscription above has already
        // happened.
        ApiCallback task = liveness.getMsiContext();
        if (task != null) {
            Lx builder = Lx.create();
            builder.putAllParams(task.getReportParams());
            builder.setLogType(Lx.LogType.SC);
            builder.setEventId("b_forex_pay_7012xx40_sc");
            builder.setPageId("c_forex_pay_lh9rg1xk");
            builder.send();
        }
    }
}
