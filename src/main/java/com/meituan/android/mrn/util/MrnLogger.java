package com.meituan.android.mrn.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.mrn.utils.LoganLogUtils;

/**
 * MRN helpers: logs to the MRN log, tells a debuggable build, and reads values that the app
 * declares as meta-data in its manifest.
 */
public final class MrnLogger {

    /** Logs the message parts, joined with spaces, under the tag. */
    public static void log(String tag, Object... parts) {
        LoganLogUtils.logWarn(tag, parts);
    }

    /** Logs the throwable with its stack trace under the tag. */
    public static void logError(String tag, Throwable throwable) {
        LoganLogUtils.logError(tag, throwable);
    }

    /** Whether the running app is a debuggable build; false before the application exists. */
    public static boolean isDebug() {
        Application application = AuroraApplication.getInstance();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The meta-data value under key as text; null when absent or unreadable. */
    public static String getMetaDataString(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
