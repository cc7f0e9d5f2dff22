package com.meituan.android.mrn.engine;

import android.content.Context;

/**
 * Brings up MRN's base once per process: the bundle manager for the application, whose waiting
 * tasks then run.
 */
public final class MrnInitializer {
    public static volatile boolean initialized;

    private MrnInitializer() {
    }

    public static void ensureInitialized(Context context) {
        if (initialized || context == null) {
            return;
        }
        synchronized (MrnInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        MRNBundleManager.createInstance(context).markBaseInitialized();
    }
}
