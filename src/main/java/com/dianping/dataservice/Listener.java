package com.dianping.dataservice;

/**
 * Told once when a data service request ends, by success or by failure.
 */
public interface Listener<R, S> {
    void onRequestFinish(R request, S response);

    void onRequestFailed(R request, S response);
}
