package com.meituan.metrics.laggy.anr;

import com.meituan.metrics.laggy.ThreadStackEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Told of each ANR that MetricsAnrManager detects.
 */
public interface AnrCallback {

    /**
     * How the ANR was found: by the in-process watchdog, or from the system's exit record of an
     * earlier process.
     */
    enum ANR_DETECT_TYPE {
        WATCHDOG,
        EXIT_INFO
    }

    void onAnrEvent(long anrTime, String anrType, List<ThreadStackEntity> stackInfo, ANR_DETECT_TYPE detectType, JSONObject state);
}
