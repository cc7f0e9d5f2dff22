/*
 * Static helpers that forward crash log messages, entries, key-values, events, clear and flush
 * calls to one CrashReporterManager container, fetched each time with the same tag argument. The
 * only state is a static tag, set and cleared by the caller. A provider added by
 * registerCrashInfoProvider reads that tag, so each crash report carries whatever tag is current
 * when the report is built.
 */
package com.meituan.android.mrn.utils;

import com.meituan.crashreporter.CrashInfoProvider;
import com.meituan.crashreporter.CrashReporterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃上报 SDK (com.meituan.crashreporter) 的静态门面。
 */
public final class CrashReporterHelper {

    /**
     * Read by the registered provider at report time, so changes made after registration still
     * show up; null before any set and after clearCrashTag.
     */
    public static String crashTag;

    public static void setCrashTag(final String tag) {
        crashTag = tag;
    }

    public static void clearCrashTag() {
        crashTag = null;
    }

    /**
     * 清除崩溃日志（CrashReporterManager容器）
     */
    public static void clearCrashLog() {
        CrashReporterManager.getContainer("").clear();
    }

    /**
     * 记录崩溃日志消息（CrashReporterManager容器）
     *
     * @param message 日志消息
     */
    public static void logCrashMessage(String message) {
        CrashReporterManager.getContainer("").addMessage(message);
    }

    /**
     * 记录一组字符串条目（CrashReporterManager容器）
     *
     * @param key   日志key
     * @param value 日志值
     */
    public static void logCrashEntry(String key, String value) {
        CrashReporterManager.getContainer("").addEntry(key, value);
    }

    /**
     * 刷新日志（CrashReporterManager容器）
     */
    public static void flushCrashLog() {
        CrashReporterManager.getContainer("").flush();
    }

    /**
     * 记录带key的日志，不限制value长度（CrashReporterManager容器）
     *
     * @param key   日志key
     * @param value 日志值
     */
    public static void logCrashKeyValue(String key, String value) {
        // Delegates with limit false, so the value is stored at full length.
        logCrashKeyValueLimited(key, value, false);
    }

    /**
     * 记录带key的日志，可选限制value长度为500（CrashReporterManager容器）
     *
     * @param key   日志key
     * @param value 日志值
     * @param limit 是否限制值的长度为500
     */
    public static void logCrashKeyValueLimited(String key, String value, boolean limit) {
        // Values of 500 characters or more are cut to the first 500, e.g. an 800-character value
        // keeps characters 0 to 499; a null value passes through unchanged.
        if (limit && value != null && value.length() >= 500) {
            value = value.substring(0, 500);
        }
        CrashReporterManager.getContainer("").putValue(key, value);
    }

    /**
     * 注册CrashInfoProvider，在崩溃上报时携带 crashTag
     */
    public static void registerCrashInfoProvider() {
        // Any Throwable from the SDK, such as a missing class or a failing call, is swallowed so
        // registration never breaks the caller.
        try {
            CrashReporterManager.getInstance();
            // A new provider is created and added on every call; it builds a fresh map for each
            // report.
            CrashInfoProvider provider = new CrashInfoProvider() {
                @Override
                public final Map<String, Object> getCrashInfo(String containerTag, boolean isCurrentCrash) {
                    Map<String, Object> crashInfo = new HashMap<>();
                    crashInfo.put("", crashTag);
                    return crashInfo;
                }
            };
            CrashReporterManager.addCrashInfoProvider(provider);
        } catch (Throwable unused) {
            // 忽略
        }
    }

    /**
     * 记录事件（CrashReporterManager容器）
     *
     * @param event 事件
     */
    public static void recordCrashEvent(final String event) {
        CrashReporterManager.getContainer("").recordEvent(event);
    }
}
