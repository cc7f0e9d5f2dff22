package com.sankuai.meituan.router.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Switches of the service loader, kept in the "router_config" preferences: "enable" turns on the
 * lazy lookup of service tables, "report_services" names the interfaces whose loads are reported.
 */
public final class RouterConfig {
    private static final String TAG = "RouterConfig";
    private static final String PREFS = "router_config";

    private static volatile boolean inited;
    private static volatile boolean enabled;
    private static volatile Set<String> reportServices = Collections.emptySet();

    private RouterConfig() {
    }

    /**
     * Reads the switches once; later calls keep the values read first.
     */
    public static synchronized void init(Context context) {
        if (inited || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        enabled = sp.getBoolean("enable", false);
        Set<String> names = sp.getStringSet("report_services", null);
        reportServices = names == null ? Collections.<String>emptySet() : new HashSet<>(names);
        inited = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean shouldReport(String interfaceName) {
        return enabled && interfaceName != null && reportServices.contains(interfaceName);
    }

    public static void report(String key, int value, Map<String, Object> extra) {
        Log.i(TAG, key + "=" + value + " " + extra);
    }
}
