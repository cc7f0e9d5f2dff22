package com.meituan.android.mrn.utils;

import android.app.Application;

import com.meituan.android.aurora.AuroraApplication;

/**
 * The application MRN runs in, for callers that register application-wide callbacks; null before
 * the application exists.
 */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Application getApplication() {
        return AuroraApplication.getInstance();
    }
}
