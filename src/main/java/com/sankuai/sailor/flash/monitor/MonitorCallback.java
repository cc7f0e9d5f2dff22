package com.sankuai.sailor.flash.monitor;

import androidx.annotation.NonNull;

/**
 * Outcome of sending one metrics report. status names why it was not sent: "empty_data",
 * "invalid_argument", "send_disabled", "request_failed" or "unknown".
 */
public interface MonitorCallback {
    void onSendSuccess();

    void onSendFailed(@NonNull String status);
}
