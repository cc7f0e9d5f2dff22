package com.meituan.android.mrn.network;

/**
 * The MRN request client; Jarvis's MRN request pool takes its callback.
 */
public final class MrnRequestClient {
    private MrnRequestClient() {
    }

    public interface Callback {
    }
}
