package com.meituan.cronet;

/**
 * Keeps whether the cronet native library's download has been asked of the dynamic loader, so it
 * is asked once per process.
 */
public final class CronetEngineLoader {
    public static volatile boolean downloadRequested;

    private CronetEngineLoader() {
    }
}
