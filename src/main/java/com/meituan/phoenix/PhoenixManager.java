package com.meituan.phoenix;

import android.app.Application;

import com.meituan.android.common.horn.Horn;

/**
 * Sets up the CDN fallback: the application whose configs (Horn, under each fallback's key) it
 * reads.
 */
public final class PhoenixManager {

    private PhoenixManager() {
    }

    public static void init(Application application, String appName) {
        if (application == null) {
            return;
        }
        Phoenix.context = application;
        Phoenix.appName = appName;
        Horn.init(application);
    }

    public static void setDebug(boolean debug) {
        PhoenixEnv.setDebug(debug);
    }
}
