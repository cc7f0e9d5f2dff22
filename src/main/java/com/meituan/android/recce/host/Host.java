package com.meituan.android.recce.host;

import android.content.Context;

/**
 * Stands in for the process-wide start of the native script host, which this build does not
 * hold (see HostImplement): launching keeps the application context that the host runs with, and
 * launches once.
 */
public final class Host {

    private static volatile Context appContext;

    private Host() {
    }

    public static synchronized void launch(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
