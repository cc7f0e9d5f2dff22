package com.meituan.android.mrn.utils;

import android.content.Context;

/**
 * The application context MRN runs in; null before the application exists.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return ApplicationHolder.getApplication();
    }
}
