package com.meituan.android.mrn.monitor;

import android.os.SystemClock;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * Follows one list request made for a session: made with the request, told when its response has
 * been read, and logs the session with the time the request took.
 */
public final class RequestMonitor {
    private static final String TAG = "RequestMonitor";

    public final Object owner;
    public final String sessionId;
    private final long startTime = SystemClock.elapsedRealtime();

    public RequestMonitor(Object owner, String sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    public void onSuccess() {
        TunnelLogger.logRawTagged(TAG, "request succeeded, sessionId: " + sessionId
                + ", cost: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
