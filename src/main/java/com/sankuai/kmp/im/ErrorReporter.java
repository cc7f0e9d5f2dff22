package com.sankuai.kmp.im;

import com.meituan.android.common.sniffer.Sniffer;

/**
 * Reports the failures of the resource pre-download (its set-up and its resource list request)
 * as anomalies of the "predownload" module.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportInitFailure(String message) {
        Sniffer.smell("sailor", "predownload", "init_failure", message, "PreDownloadManager init failed: " + message);
    }

    public static void reportRequestFailure(String message) {
        Sniffer.smell("sailor", "predownload", "request_failure", message, "PreDownloadManager requestResList failed: " + message);
    }
}
