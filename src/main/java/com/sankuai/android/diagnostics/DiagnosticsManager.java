/*
 * Holds one process-wide Context for diagnostics: init keeps the first non-null context it gets,
 * preferring its application context, and ignores later calls, so getContext returns null until
 * init runs.
 */
package com.sankuai.android.diagnostics;

import android.content.Context;

/**
 * Keeps the application the diagnosis runs in.
 */
public final class DiagnosticsManager {
    private static final DiagnosticsManager INSTANCE = new DiagnosticsManager();

    private volatile Context context;

    private DiagnosticsManager() {
    }

    public static DiagnosticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }
}
