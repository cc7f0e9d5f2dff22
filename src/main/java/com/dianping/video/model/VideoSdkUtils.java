/*
 * Keeps process-wide SDK settings in static fields, written by init and the setters and read
 * through the getters. The context, environment id, secret and tunnel flag stay null, 0, null and
 * false until init runs. The report helpers send a metric map and a string map to MonitorReporter,
 * and they log any throwable under "LaunchRaptorMonitor" instead of rethrowing it. The log helpers
 * format with MessageFormat and call Logan.w with 3 and {"I18N"}.
 */
package com.dianping.video.model;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Base64;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.mrn.config.SchemeCenter;
import com.meituan.android.privacy.interfaces.PrivacyComponent;
import com.meituan.phoenix.PhoenixManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.statictunnel.utils.ArgumentChecks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoSdkUtils implements PrivacyComponent {

    /**
     * getEnvName reads only productionMode: "prod" while it is true, "dev" otherwise.
     */
    public static boolean productionMode = true;
    public static boolean sdkDebug = false;
    public static boolean testMode = false;

    /**
     * Written only by init; the context is stored as passed, not converted to the application
     * context.
     */
    public static Context appContext;
    public static int envId;
    public static String appSecret;
    public static boolean tunnelEnabled = false;

    public VideoSdkUtils() {
    }

    /**
     * Any exception from the service lookup, including one from a null context, is swallowed, so
     * this constructor never throws.
     */
    public VideoSdkUtils(Context context) {
        try {
            BluetoothManager systemService = (BluetoothManager) context.getSystemService("bluetooth");
        } catch (Exception unused) {
        }
    }

    public VideoSdkUtils(int i) {
    }

    /**
     * PhoenixManager.init runs first and casts the application context to Application. If that
     * cast fails, ClassCastException is thrown before any field is set. tunnelEnabled is only ever
     * switched on here, so a later init whose check fails keeps an earlier true.
     */
    public static void init(Context context, int i, String str) {
        PhoenixManager.init((Application) context.getApplicationContext(), "dianping");
        appContext = context;
        envId = i;
        appSecret = str;
        if (ArgumentChecks.check(context)) {
            tunnelEnabled = true;
        }
        Horn.register("static_tunnel_sdk", null);
    }

    public static boolean isDebugMode() {
        return sdkDebug;
    }

    public static void setDebug(boolean z) {
        sdkDebug = z;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean z) {
        testMode = z;
    }

    public static int getEnvId() {
        return envId;
    }

    public static boolean isProduction() {
        return productionMode;
    }

    public static void setProduction(boolean z) {
        productionMode = z;
    }

    public static String getEnvName() {
        return productionMode ? "prod" : "dev";
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static boolean isTunnelEnabled() {
        return tunnelEnabled;
    }

    /**
     * True when the app is debuggable or the a_2.d call with "mrn_debug_kit" returns true; any
     * exception gives false.
     */
    public static boolean isMrnDebugEnabled(Context context) {
        try {
            return isDebuggable(context) || com.bumptech.glide.load.model.a_2.d(context, "mrn_debug_kit");
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Null and zero-size lists both count as empty; isMapEmpty applies the same rule to maps.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    /**
     * Tests the bit with value 2 in the application info flags. A null context or any other
     * exception yields false, so this method never throws.
     */
    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationContext().getApplicationInfo().flags & 2) != 0;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * The result is simply the negation of isDebuggable. Because that call never throws, the catch
     * returns true only when SchemeCenter.getInstance() fails.
     */
    public static boolean isReleaseBuild(Context context) {
        try {
            boolean isDebuggable = isDebuggable(context);
            SchemeCenter.getInstance().getClass();
            return !isDebuggable;
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * "{0}" takes the first argument, and single quotes in the pattern escape text. With a
     * throwable, its message is appended: ("load {0}", e, "x") with message "timeout" gives "load
     * x, errMsg: timeout". A malformed pattern throws IllegalArgumentException before anything is
     * logged.
     */
    public static void logWarn(String patternTemplate, Throwable exception, Object... objArr) {
        String formattedMessage = MessageFormat.format(patternTemplate, objArr);
        String finalMessage;
        if (exception != null) {
            finalMessage = formattedMessage + ", errMsg: " + exception.getMessage();
        } else {
            finalMessage = formattedMessage;
        }
        Logan.w(finalMessage, 3, new String[]{"I18N"});
    }

    /**
     * The metric is 1 on success and 0 otherwise, and the "success" tag carries the same outcome
     * as "true" or "false". The error code is sent as a decimal string, so 404 becomes "404".
     */
    public static void reportLaunchLoadResult(String str, String str2, String str3, boolean z, String str4, int i, String str5) {
        try {
            HashMap<String, Number> hashMap = new HashMap<>(1);
            if (z) {
                hashMap.put("LAUNCH_NATIVE_BUNDLE_OR_VIEW_LOAD_RESULT", 1);
            } else {
                hashMap.put("LAUNCH_NATIVE_BUNDLE_OR_VIEW_LOAD_RESULT", 0);
            }
            HashMap hashMap2 = new HashMap();
            hashMap2.put("bundleId", str);
            String str6 = "true";
            if (!z) {
                str6 = "false";
            }

            hashMap2.put("success", str6);
            hashMap2.put("errorMsg", str4);
            hashMap2.put("errorCode", "" + i);
            hashMap2.put("bundleType", str5);
            hashMap2.put("channelId", str2);
            hashMap2.put("launchTaskId", str3);
            MonitorReporter.getInstance().report(hashMap, hashMap2);
        } catch (Throwable th) {
            TunnelLogger.logThrowableWithTag("LaunchRaptorMonitor", th);
        }
    }

    public static void reportLaunchBusinessError(String str, String str2, String str3, String str4) {
        try {
            HashMap<String, Number> hashMap = new HashMap<>(1);
            hashMap.put("LAUNCH_NATIVE_BUSINESS_ERROR", 1);
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("bundleId", str);
            // The channel goes under the key "chanelId" here, while the other two reports use
            // "channelId".
            hashMap2.put("chanelId", str2);
            hashMap2.put("launchTaskId", str3);
            hashMap2.put("errorMsg", str4);
            MonitorReporter.getInstance().report(hashMap, hashMap2);
        } catch (Throwable th) {
            TunnelLogger.logThrowableWithTag("LaunchRaptorMonitor", th);
        }
    }

    public static void reportViewStartRender(String str, String str2, String str3, String str4) {
        try {
            HashMap<String, Number> hashMap = new HashMap<>(1);
            hashMap.put("LAUNCH_NATIVE_VIEW_START_RENDER", 1);
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("bundleId", str);
            hashMap2.put("bundleType", str4);
            hashMap2.put("channelId", str2);
            hashMap2.put("launchTaskId", str3);
            MonitorReporter.getInstance().report(hashMap, hashMap2);
        } catch (Throwable th) {
            TunnelLogger.logThrowableWithTag("LaunchRaptorMonitor", th);
        }
    }

    /**
     * logFormatted and logFormattedWarn behave the same: they format the pattern and log it
     * exactly as logWarn does without a throwable.
     */
    public static void logFormatted(String patternTemplate, Object... objArr) {
        String formattedMessage = MessageFormat.format(patternTemplate, objArr);
        Logan.w(formattedMessage, 3, new String[]{"I18N"});
    }

    public static void logFormattedWarn(String patternTemplate, Object... objArr) {
        String formattedMessage = MessageFormat.format(patternTemplate, objArr);
        Logan.w(formattedMessage, 3, new String[]{"I18N"});
    }

    /**
     * A SHA-256 digest is 32 bytes, so the result is always 43 characters. The empty string comes
     * back only if the platform lacks SHA-256.
     */
    public static String sha256Base64(byte[] bArr) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException unused) {
            return "";
        }
        messageDigest.update(bArr);
        // URL-safe, unpadded, without line wraps
        return Base64.encodeToString(messageDigest.digest(), 11);
    }
}
