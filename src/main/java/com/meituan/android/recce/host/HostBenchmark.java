/*
 * Timing-span handles for benchmark tracing: each span factory returns a new instance holding a
 * zero tracing reference, and TTI and exit have empty bodies, so no native method is reached from
 * this code.
 */
package com.meituan.android.recce.host;

public final class HostBenchmark {
    public static final boolean ENABLED = false;
    private static final String TAG = "HostBenchmark";
    /**
     * Reference returned by the native span methods and accepted by nExit; the factories here
     * always store zero.
     */
    private long tracingRef;

    private HostBenchmark(long tracingRef) {
        this.tracingRef = tracingRef;
    }

    public static HostBenchmark spanEntered(String title) {
        return new HostBenchmark(0L);
    }

    public static HostBenchmark asyncSpanEntered(String title) {
        return new HostBenchmark(0L);
    }

    public static HostBenchmark uiManagerSpanEntered(String title) {
        return new HostBenchmark(0L);
    }

    public static void TTI() {
    }

    public void exit() {
    }

    private static native long nAsyncSpanEntered(byte[] title);

    private native void nExit(long tracingRef);

    private static native void nInit(String name);

    private static native long nSpanEntered(byte[] title);

    private static native void nTTI();

    private static native long nUIManagerSpanEntered(byte[] title);
}
