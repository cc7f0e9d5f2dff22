package com.meituan.cronet.request;

import com.meituan.cronet.report.CronetReporter;
import com.meituan.cronet.report.RequestInfoWrapper;

/**
 * One request through the engine: the network type it started on, the laps of its steps, and
 * its finish info once the engine has delivered it.
 */
public final class CronetRequest {
    private final int networkType;
    private final CronetReporter.LapTimer lapTimer = new CronetReporter.LapTimer();
    private volatile RequestInfoWrapper requestInfo;

    public CronetRequest(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public CronetReporter.LapTimer getLapTimer() {
        return lapTimer;
    }

    /** Null until the request has finished. */
    public RequestInfoWrapper getRequestInfo() {
        return requestInfo;
    }
}
