/*
 * Forwards logging and reporting calls to static methods of RecceStatistics2, and every reporting
 * method first checks that a reporter has been set. The stored reporter works only as an on/off
 * switch: calls never go through that instance, and setting it back to null turns reporting off
 * again. nowMillis is the one method with no such check.
 */
package com.meituan.android.recce.logger;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.statistics.RecceStatistics2;

import java.util.HashMap;

public final class RecceLogger {

    /**
     * Null until setReporter is called; while it is null, each reporting method returns without
     * doing anything.
     */
    public static RecceStatistics2 reporter;

    public static long nowMillis() {
        return System.currentTimeMillis();
    }


    /**
     * Returns an empty string while no reporter is set, otherwise the log directory that
     * RecceStatistics2 gives for the context.
     */
    public static String getStatisticsInfo(Context context) {
        return reporter == null ? "" : RecceStatistics2.getLogDirectory(context);
    }

    public static void sendEventWithContext(RecceContextHost context, String eventId, HashMap<String, Object> map) {
        if (reporter == null) {
            return;
        }
        RecceStatistics2.reportEvent(context, eventId, map);
    }

    /**
     * Same as sendEventWithContext with a null context host.
     */
    public static void sendEvent(String eventId, HashMap<String, Object> map) {
        sendEventWithContext(null, eventId, map);
    }

    public static void logEventWithContext(RecceContextHost context, String eventId, HashMap<String, Object> map) {
        if (reporter == null) {
            return;
        }
        RecceStatistics2.logEvent(context, eventId, map);
    }


    public static void reportStatisticsEvent(RecceContextHost context, RecceLogEvent event) {
        if (reporter == null) {
            return;
        }
        RecceStatistics2.reportStatistics(context, event);
    }


    /**
     * Despite its name this goes to reportError, and labels may be null.
     */
    public static void sendEventWithLabels(RecceContextHost context, String eventId, @Nullable String labels) {

        if (reporter == null) {
            return;
        }
        RecceStatistics2.reportError(context, eventId, labels);
    }


    /**
     * Goes to reportPlatformError with the labels, which may be null, and the extra data map.
     */
    public static void sendEventWithLabelsAndData(RecceContextHost context, String eventId, @Nullable String labels, HashMap<String, Object> map) {
        if (reporter == null) {
            return;
        }
        RecceStatistics2.reportPlatformError(context, eventId, labels, map);
    }

    public static void setReporter(RecceStatistics2 reporter) {
        RecceLogger.reporter = reporter;
    }
}
