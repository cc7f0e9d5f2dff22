package com.sankuai.meituan.dpc;

import android.app.Application;
import android.content.Context;

/**
 * Starts the data protection component once per process with the application context.
 */
public final class DpcInitializer {
    private static volatile Context appContext;

    private DpcInitializer() {
    }

    public static void init(Application application) {
        if (appContext != null) {
            return;
        }
        synchronized (DpcInitializer.class) {
            if (appContext == null) {
                appContext = application.getApplicationContext();
            }
        }
    }
}
