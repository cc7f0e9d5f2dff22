/*
 * Static helpers turn a tag, business, level, type and either a message or a details map into an
 * AlitaLog through its Builder, then hand it to AlitaLogUtil; the method chosen fixes the level
 * and whether writeLog or reportLog receives the entry.
 */
package com.sankuai.waimai.alita.core.utils;

import java.util.Map;

/**
 * Alita's log front: log/info entries are written through AlitaLogUtil.writeLog, report entries
 * are also sent on by AlitaLogUtil.reportLog.
 */
public final class AlitaLogger {
    public static final String TAG = "alita";

    private AlitaLogger() {
    }

    public static void log(String message) {
        // A plain message goes in as the single detail "message" under type "log", with no
        // business; log uses DEBUG, while logInfo and both info overloads use INFO.
        write(TAG, null, AlitaLog.LogLevel.DEBUG, "log", message);
    }

    public static void logInfo(String message) {
        write(TAG, null, AlitaLog.LogLevel.INFO, "log", message);
    }

    public static void info(String message) {
        logInfo(message);
    }

    public static void info(String type, Map<String, ?> details) {
        AlitaLogUtil.writeLog(entry(TAG, null, AlitaLog.LogLevel.INFO, type, details));
    }

    public static void log(String tag, String type, Map<String, ?> details) {
        AlitaLogUtil.writeLog(entry(tag, null, AlitaLog.LogLevel.DEBUG, type, details));
    }

    public static void logData(String tag, String type, Map<String, ?> details) {
        // logData is the only VERBOSE path.
        AlitaLogUtil.writeLog(entry(tag, null, AlitaLog.LogLevel.VERBOSE, type, details));
    }

    public static void report(AlitaLog log) {
        AlitaLogUtil.reportLog(log);
    }

    public static void report(String tag, String type, Map<String, ?> details) {
        report(entry(tag, null, AlitaLog.LogLevel.INFO, type, details));
    }

    public static void reportMap(String tag, String bizName, String type, Map<String, ?> details) {
        report(entry(tag, bizName, AlitaLog.LogLevel.INFO, type, details));
    }

    public static void logEvent(String tag, String bizName, String type, Map<String, ?> details) {
        // Reported at ERROR level, while reportMap sends the same fields at INFO.
        report(entry(tag, bizName, AlitaLog.LogLevel.ERROR, type, details));
    }

    public static void write(String tag, String bizName, AlitaLog.LogLevel level, String type, String message) {
        AlitaLogUtil.writeLog(new AlitaLog.Builder().setTag(tag).setBizName(bizName).setLevel(level)
                .setType(type).addDetail("message", message).build());
    }

    /**
     * The details are copied into the builder's fresh map, so later changes to the caller's map do
     * not reach the entry; null details give an empty map.
     */
    public static AlitaLog entry(String tag, String bizName, AlitaLog.LogLevel level, String type, Map<String, ?> details) {
        return new AlitaLog.Builder().setTag(tag).setBizName(bizName).setLevel(level).setType(type)
                .setDetails(details).build();
    }
}
