// Stands in for the Facebook SDK's FacebookSdk under its minified name s; each member calls FacebookSdk.
package com.facebook;

import android.content.Context;

public final class s {
    private s() {
    }

    /** isInitialized. */
    public static boolean r() {
        return FacebookSdk.r();
    }

    /** sdkInitialize. */
    public static void w(Context context) {
        FacebookSdk.w(context);
    }

    /** setAutoInitEnabled. */
    public static void A(boolean enabled) {
        FacebookSdk.A(enabled);
    }

    /** setAutoLogAppEventsEnabled. */
    public static void y(boolean enabled) {
        FacebookSdk.y(enabled);
    }

    /** getApplicationId. */
    public static String c() {
        return FacebookSdk.getApplicationId();
    }
}
