package com.facebook.react.uimanager;

import android.content.Context;

import com.sankuai.waimai.mach.utils.DeviceUtil2;

/**
 * The minified build's merged holder, kept under the name its callers use: number parsing that
 * gives a default (0 unless the caller names one) for a null, blank or malformed value, and the
 * app's environment: a debuggable build runs against the test environment, a release build
 * against production (online); and the name of MSI's IPC service, which MsiIpcInitializer sets (p)
 * and its content provider gives (g).
 */
public final class e0 {
    private static volatile String ipcServiceName;

    private e0() {
    }

    /** Keeps the name of MSI's IPC service. */
    public static void p(String serviceName) {
        ipcServiceName = serviceName;
    }

    /** The name of MSI's IPC service, null until it is set. */
    public static String g() {
        return ipcServiceName;
    }

    /** Whether the running app is on the test environment. */
    public static boolean d() {
        return DeviceUtil2.isTestEnv(com.facebook.react.modules.storage.b.i());
    }

    /** Whether the app is on the production (online) environment. */
    public static boolean j(Context context) {
        return !DeviceUtil2.isTestEnv(context);
    }

    /**
     * The service address as the platform gives it: every caller goes on with the value it passed,
     * so the address is the same on either environment.
     */
    public static String e(Context context, String host) {
        return host;
    }

    /** The address as a base URL, which ends in a slash. */
    public static String f(Context context, String host) {
        String url = e(context, host);
        return url.endsWith("/") ? url : url + "/";
    }

    public static double k(String value) {
        if (value == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static float l(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int m(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long n(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
