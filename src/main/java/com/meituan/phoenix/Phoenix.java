package com.meituan.phoenix;

import android.content.Context;

/**
 * The CDN fallback's state: the application it runs in and the app name it was set up for.
 */
public final class Phoenix {

    public static volatile Context context;
    static volatile String appName;

    private Phoenix() {
    }

    public static String getAppName() {
        return appName;
    }
}
