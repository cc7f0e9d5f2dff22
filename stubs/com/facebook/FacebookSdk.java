// Stands in for the Facebook SDK's FacebookSdk: its settings, some called under the short names of the minified build.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile String applicationId;
    private static volatile boolean autoInitEnabled;
    private static volatile boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    /** isInitialized. */
    public static boolean r() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    /** setApplicationId. */
    public static void z(String appId) {
        applicationId = appId;
    }

    /** sdkInitialize. */
    public static void w(Context context) {
        sdkInitialize(context);
    }

    /** setAutoInitEnabled. */
    public static void A(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /** setAutoLogAppEventsEnabled. */
    public static void y(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
