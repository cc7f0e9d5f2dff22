package org.chromium.meituan.net.impl;

import android.content.Context;

import com.meituan.android.soloader.NativeLibraryLoader;

/**
 * Loads the cronet library once per process; a failed load throws and is tried again on the next
 * call.
 */
public final class CronetLibraryLoader {
    private static final Object sLoadLock = new Object();
    private static volatile boolean sInitialized;

    private CronetLibraryLoader() {
    }

    public static void ensureInitialized(Context applicationContext, Object builder) {
        synchronized (sLoadLock) {
            if (sInitialized) {
                return;
            }
            NativeLibraryLoader.load("cronet");
            sInitialized = true;
        }
    }
}
