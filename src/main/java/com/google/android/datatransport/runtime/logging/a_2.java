package com.google.android.datatransport.runtime.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dianping.nvlbservice.ServiceLocator;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonObject;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;
import com.sankuai.sailor.baseline.BaselineState;

/**
 * The app's helpers that the minified build put under this transport name: the Mach bundle that a
 * dialog link names (h), and a debug line with one argument (a). An instance is the pay container's
 * view of the host app (ContextComponents.getLogger): the app, user, device and region values of
 * its reports, Horn registration and Recce environment, read from the env service that the app
 * registers, and the container's log line (j(String)).
 */
public class a_2 {

    private static final String TAG = "NeoFramework";

    /**
     * The bundle a dialog link (/machproalert) names under bundle_name, or null when there is no
     * link or it names no bundle.
     */
    public static String h(Uri uri) {
        return uri == null ? null : uri.getQueryParameter("bundle_name");
    }

    /** Logs the message, formatted with its one argument, at debug level under the tag. */
    public static void a(Object arg, String tag, String format) {
        Log.d(tag, String.format(format, arg));
    }

    /** Whether the home's latest order in this status refreshes the order float (LatestOrderInfoReceiver). */
    public static boolean t(int orderStatus) {
        throw new IllegalStateException("a_2.t: no file shows which order statuses refresh the home");
    }

    private static IGPEnvService env() {
        IGPEnvService env = ServiceLocator.getEnvService();
        if (env == null) {
            throw new IllegalStateException("No IGPEnvService registered as gp_env_service_impl");
        }
        return env;
    }

    /** The channel. */
    public String c() {
        return env().getChannel();
    }

    /** The app id. */
    public String d() {
        return String.valueOf(env().getAppId());
    }

    /** The app name. */
    public String f() {
        return env().getAppName();
    }

    /** The app version. */
    public String g() {
        return env().getAppVersion();
    }

    /** The city id. */
    public String i() {
        return env().getCityId();
    }

    /** The device id. */
    public String j() {
        return env().getDeviceId();
    }

    /** Writes a line of the container's log. */
    public void j(String message) {
        Log.i(TAG, message);
    }

    /** The device's performance level (HIGH, MIDDLE, LOW or UN_KNOW). */
    public String k() {
        return DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).name();
    }

    /** The device model. */
    public String l() {
        return Build.MODEL;
    }

    /** The app values that a container page gets as its inner params; a new object each call. */
    public JsonObject m() {
        JsonObject params = new JsonObject();
        params.addProperty("app_id", d());
        params.addProperty("app_name", f());
        params.addProperty("app_version", g());
        params.addProperty("city_id", i());
        params.addProperty("user_id", p());
        params.addProperty("device_id", j());
        params.addProperty("region", o());
        return params;
    }

    /** The Android version. */
    public String n() {
        return Build.VERSION.RELEASE;
    }

    /** The region. */
    public String o() {
        return env().getRegion();
    }

    /** The user id. */
    public String p() {
        return env().getUserId();
    }

    /** The device's uuid. */
    public String q() {
        return BaselineState.getEnvironment().getUuid();
    }

    /** Whether the app is a debug build. */
    public boolean r() {
        return isDebug();
    }

    public boolean isDebug() {
        Context context = SecurityHelper.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
