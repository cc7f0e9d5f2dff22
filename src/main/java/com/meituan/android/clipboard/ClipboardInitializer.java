package com.meituan.android.clipboard;

import android.app.Application;
import android.content.Context;

/**
 * Gives the clipboard helpers the application they reach the clipboard through; called once at
 * start.
 */
public final class ClipboardInitializer {

    static volatile Context sContext;

    private ClipboardInitializer() {
    }

    public static void init(Application application) {
        if (application != null) {
            sContext = application.getApplicationContext();
        }
    }
}
