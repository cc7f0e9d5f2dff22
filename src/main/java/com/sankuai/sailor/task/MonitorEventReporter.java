/*
 * Reports popup lifecycle events to TrafficMonitor, each carrying the parameters that
 * TMatrixInitTask.buildReportParams builds from the message. Receipt also marks the message id as
 * shown in HomePopupManager, and a failure adds a numeric error code with a readable description.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;

import java.util.HashMap;

public final class MonitorEventReporter {

    public void reportRetry(TMatrixMessage message) {
        TrafficMonitor.getInstance().postEvent("SLMDTMatrixRetry", TMatrixInitTask.buildReportParams(message));
    }

    public void reportShowSuccess(TMatrixMessage message) {
        TrafficMonitor.getInstance().postEvent("SLMDTMatrixShowSuccess", TMatrixInitTask.buildReportParams(message));
    }

    public void reportReceived(TMatrixMessage message) {
        // A null message id skips the shown-key marking, but the received event is still posted.
        if (message.messageId != null) {
            HomePopupManager.INSTANCE.markKeyShown(message.messageId);
        }
        TrafficMonitor.getInstance().postEvent("SLMDTMatrixReceived", TMatrixInitTask.buildReportParams(message));
    }

    public void reportShowFailed(TMatrixMessage message, int errorCode) {
        HashMap params = TMatrixInitTask.buildReportParams(message);
        String errorDesc;
        // Codes 0 to 9 map to fixed descriptions, and any other code takes its description from
        // the helper in the default branch. For example, code 7 posts errorCode "7" and errorDesc
        // "condition_check_failed" alongside the usual report parameters.
        switch (errorCode) {
            case 0:
                errorDesc = "mach_render_error";
                break;
            case 1:
                errorDesc = "switch_msg";
                break;
            case 2:
                errorDesc = "channel_shutdown";
                break;
            case 3:
                errorDesc = "data_invalid";
                break;
            case 4:
                errorDesc = "msg_id_repetition";
                break;
            case 5:
                errorDesc = "msg_expired";
                break;
            case 6:
                errorDesc = "is_showing_other_msg";
                break;
            case 7:
                errorDesc = "condition_check_failed";
                break;
            case 8:
                errorDesc = "retry_max";
                break;
            case 9:
                errorDesc = "app_background";
                break;
            default:
                errorDesc = android.support.v4.media.a_2.b(errorCode, "unknown_");
                break;
        }

        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorDesc", errorDesc);
        TrafficMonitor.getInstance().postEvent("SLMDTMatrixFailed", params);
    }
}
