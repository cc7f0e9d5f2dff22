/*
 * Factory for the privacy layer's wrappers. The guard and the filter are built fresh on each call.
 * Every factory that takes a context returns null for a null context and otherwise a new wrapper
 * over that context's system service. None of them reads the token parameter.
 */
package com.meituan.android.privacy.interfaces;

import android.content.Context;

import com.meituan.android.privacy.interfaces.def.DefaultPrivacyContentResolver;
import com.meituan.android.privacy.interfaces.def.PrivacyLocationManager;
import com.meituan.android.privacy.interfaces.def.a_2;

/**
 * The privacy layer: system services and permissions, each asked for with a privacy token that
 * names the caller.
 */
public final class Privacy {
    /**
     * Static factories only, so the class is never instantiated.
     */
    private Privacy() {
    }

    public static PermissionGuard createPermissionGuard() {
        return new PermissionGuard();
    }

    public static NetFilter createNetFilter() {
        return new NetFilter();
    }

    /**
     * Each call builds a new wrapper; callers that keep one reuse its service reference.
     */
    public static MtWifiManager createWifiManager(Context context, String token) {
        return context == null ? null : new MtWifiManager(context);
    }

    public static MtTelephonyManager createTelephonyManager(Context context, String token) {
        return context == null ? null : new MtTelephonyManager(context);
    }

    public static MtSensorManager createSensorManager(Context context, String token) {
        return context == null ? null : new MtSensorManager(context);
    }

    public static PrivacyLocationManager createLocationManager(Context context, String token) {
        return context == null ? null : new PrivacyLocationManager(context);
    }

    /**
     * The returned object exposes running processes through d and running services through its own
     * method.
     */
    public static a_2 createActivityManager(Context context, String token) {
        return context == null ? null : new a_2(context);
    }

    public static DefaultPrivacyContentResolver createContentResolver(Context context, String token) {
        return context == null ? null : new DefaultPrivacyContentResolver(context);
    }
}
