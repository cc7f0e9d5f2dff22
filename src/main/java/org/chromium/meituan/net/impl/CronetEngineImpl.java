package org.chromium.meituan.net.impl;

import org.chromium.meituan.net.ExperimentalCronetEngine;

/**
 * The engine of the cronet library: the Java side holds the native request context that the
 * library makes; the library must be loaded before one is made.
 */
public final class CronetEngineImpl extends ExperimentalCronetEngine {
    private final long nativeAdapter;

    public CronetEngineImpl(String experimentalOptions) {
        nativeAdapter = nativeCreateRequestContextAdapter(experimentalOptions);
    }

    /** Hands the engine new experimental options; requests started later use them. */
    public void updateExperimentalOptions(String experimentalOptions) {
        nativeUpdateExperimentalOptions(nativeAdapter, experimentalOptions);
    }

    private static native long nativeCreateRequestContextAdapter(String experimentalOptions);

    private static native void nativeUpdateExperimentalOptions(long adapter, String experimentalOptions);
}
