package com.sankuai.waimai.touchmatrix.monitor;

import android.os.SystemClock;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.rebuild.utils.PageCidUtils;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Touch matrix monitor: message receipts, push errors, handling stages and failures, each sent as
 * one Babel log.
 */
public final class MonitorReporter {

    /** Bid of the message view report whose params carry the failure status. */
    public static final String MESSAGE_BID = "b_waimai_ln1wcevo_mv";
    public static final String TAG_RECEIVED = "touch_matrix_received";
    public static final String TAG_FAILURE = "touch_matrix_failure";
    public static final String TAG_PUSH_ERROR = "touch_matrix_push_error";
    public static final String TAG_PARSE_ERROR = "touch_matrix_parse_error";
    public static final String TAG_CHECK_FAILURE = "touch_matrix_check_failure";
    public static final String TAG_STAGE = "touch_matrix_stage";

    private static final MonitorReporter INSTANCE = new MonitorReporter();

    // Failure status last reported per message id, read back by getFailureReason.
    private final Map<String, String> failureReasons = new ConcurrentHashMap<>();
    private volatile long handleStartTime;

    private MonitorReporter() {
    }

    public static MonitorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The params of a failed message, as the push receiver builds them for its own failures.
     */
    public static Map<String, Object> buildErrorParams(TMatrixMessage message, int statusCode, String failureStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", TMatrixUtils.getBizId(message));
        params.put("message_id", message.messageId);
        params.put("failure_status", failureStatus);
        params.put("status_code", statusCode);
        params.put("page_cid", PageCidUtils.getPageCid(message));
        params.putAll(message.getMonitorExtras());
        return params;
    }

    public void report(Map<String, Object> params, TMatrixMessage message) {
        Map<String, Object> optional = new HashMap<>(params);
        optional.put("bid", MESSAGE_BID);
        log(TAG_FAILURE, message == null ? "" : message.getExtraInfo(), 1, optional);
    }

    /**
     * Reports a message that will not be shown and keeps its failure status for the check report.
     */
    public void reportFailure(Map<String, Object> params, TMatrixMessage message) {
        Object status = params.get("failure_status");
        if (message != null && message.messageId != null && status != null) {
            failureReasons.put(message.messageId, String.valueOf(status));
        }
        report(params, message);
    }

    /**
     * A message from the given source ("LOCAL" or "REMOTE") that could not be parsed or handed on.
     */
    public void reportFailure(String source) {
        log(TAG_FAILURE, "", 1, single("source", source));
    }

    public void reportParseError(String source) {
        log(TAG_PARSE_ERROR, "", 1, single("source", source));
    }

    public void reportLocalReceived() {
        log(TAG_RECEIVED, "", 1, single("source", "LOCAL"));
    }

    public void onPushReceived() {
        log(TAG_RECEIVED, "", 1, single("source", "REMOTE"));
    }

    public void reportPushError(int code, String cmd) {
        Map<String, Object> optional = single("cmd", cmd);
        optional.put("code", code);
        log(TAG_PUSH_ERROR, "", 1, optional);
    }

    public void onHandleStart() {
        handleStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reports the time in ms from the last onHandleStart to the given stage.
     */
    public void recordStage(String stage) {
        log(TAG_STAGE, "", SystemClock.elapsedRealtime() - handleStartTime, single("stage", stage));
    }

    public void reportCheckFailure(String bizId, String extraInfo, String reason) {
        Map<String, Object> optional = single("biz", bizId);
        optional.put("reason", reason);
        log(TAG_CHECK_FAILURE, extraInfo, 1, optional);
    }

    /**
     * The failure status last reported for the message, or "" when none was.
     */
    public String getFailureReason(TMatrixMessage message) {
        String reason = message == null || message.messageId == null ? null : failureReasons.get(message.messageId);
        return reason == null ? "" : reason;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void log(String tag, String details, long value, Map<String, Object> optional) {
        Babel.log(new Log.Builder(details).tag(tag).value(value).optional(optional).build());
    }
}
