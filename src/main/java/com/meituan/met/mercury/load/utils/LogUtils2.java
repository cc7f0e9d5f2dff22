/*
 * Builds LogRecord instances from text and optional extras and sends each one to two sinks.
 * printRecord writes a formatted line to System.out or System.err when a static debug check
 * passes. uploadLog hands the text to Logan while ConfigReloader.enabled is true. Both sinks add
 * the "DDD" tag to the record's shared tag set, so the tag is present whichever runs first. The
 * class also holds small helpers: value conversion for MachMap and MachArray, i18n lookups, a
 * thread pool factory, and launch-step recording that uses the static flags to report each event
 * once per process.
 */
package com.meituan.met.mercury.load.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.meituan.met.mercury.load.core.ConfigReloader;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.baseadapter.monitor.CSplashMeter;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LogUtils2 {

    /**
     * Set on the first call to the matching record method and never reset, so each launch step is
     * reported only once per process.
     */
    public static boolean backgroundRecorded;
    public static boolean foregroundRecorded;
    /**
     * Stays null until recordFirstActivity sees a non-null activity; once set, later calls do
     * nothing.
     */
    public static String firstActivityClass;

    public static void logMessage(String str) {
        logWithExtras(str, null);
    }

    public static void logWithExtras(String str, HashMap hashMap) {
        // Null or empty text logs nothing at all.
        if (!TextUtils.isEmpty(str)) {
            LogRecord record = new LogRecord(str);
            // str2 is always null here, so no tag is added at this point; "DDD" is added later by
            // the sinks.
            String str2 = null;
            if (!TextUtils.isEmpty(str2) && ConfigReloader.enabled) {
                ((HashSet) record.tags).add(str2);
            }
            // Extras are copied only for a non-empty map while enabled, with each value turned
            // into its toString() or a placeholder when null; {count=3, name=null} becomes
            // {count="3", name="extras value is empty"}.
            if (!(hashMap == null || hashMap.isEmpty() || !ConfigReloader.enabled)) {
                HashMap stringExtras = new HashMap();
                if (hashMap.size() > 0) {
                    for (String str3 : (Set<String>) hashMap.keySet()) {
                        Object obj = hashMap.get(str3);
                        if (obj != null) {
                            stringExtras.put(str3, obj.toString());
                        } else {
                            stringExtras.put(str3, "extras value is empty");
                        }
                    }
                }
                HashMap extras = (HashMap) record.extras;
                if (stringExtras.size() > 0) {
                    extras.putAll(stringExtras);
                } else {
                    extras.put("putExtras", "extras value is empty");
                }
            }
            // Goes to System.out and then to Logan.
            logRecord(record);
        }
    }

    public static void logRecord(LogRecord record) {
        printRecord(System.out, (LogRecord)record);
        uploadLog((LogRecord)record);
    }

    /**
     * Same path as logRecord, but prints to System.err.
     */
    public static void logErrorRecord(LogRecord logRecord) {
        printRecord(System.err, logRecord);
        uploadLog(logRecord);
    }

    public static void logText(String text) {
        logTextRecord(text);
    }

    /**
     * Like logMessage without extras, but routed through logErrorRecord; setError(null) leaves the
     * printed line without a stack trace.
     */
    public static void logTextRecord(String text) {
        if (!TextUtils.isEmpty(text)) {
            LogRecord logRecord = new LogRecord(text);
            String str2 = null;
            if (!TextUtils.isEmpty(str2) && ConfigReloader.enabled) {
                ((HashSet) logRecord.tags).add(str2);
            }
            logRecord.setError(null);
            logErrorRecord(logRecord);
        }
    }

    /**
     * Returns the string itself or the converted text of a MachMap, and "" for null and for any
     * other type, such as an Integer.
     */
    public static String toStringValue(Object obj) {
        String annotation = "";
        if (obj == null) {
            return annotation;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof MachMap) {
            return DensityUtils2.convertMachMap((MachMap) obj).toString();
        }
        return annotation;
    }

    public static String getI18nString(int i) {
        return I18nConfigUtil.getCountryByCityId(i);
    }

    public static List getI18nList(String str) {
        return I18nConfigUtil.getAreaAggregation(str);
    }

    /**
     * logLoader("bundle", "loaded", null) logs the text "DDLoader-bundle: loaded" with no extras.
     */
    public static void logLoader(String str, String str2, HashMap hashMap) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DDLoader-");
        stringBuilder.append(str);
        stringBuilder.append(": ");
        stringBuilder.append(str2);
        logWithExtras(stringBuilder.toString(), hashMap);
    }

    public static void uploadLog(LogRecord logRecord) {
        // Upload is skipped entirely while disabled, even though printRecord may still print.
        if (!ConfigReloader.enabled) {
            return;
        }
        HashSet tags = (HashSet) logRecord.tags;
        if (!tags.contains("DDD")) {
            tags.add("DDD");
        }
        StringBuilder stringBuilder = new StringBuilder();
        // message is cast to String, so the record must come from the String constructor.
        stringBuilder.append((String) logRecord.message);
        HashMap extras = (HashMap) logRecord.extras;
        if (!(extras == null || extras.isEmpty())) {
            stringBuilder.append(", extras:\n");
            stringBuilder.append(extras.toString());
        }
        Logan.w(stringBuilder.toString(), 3, (String[]) tags.toArray(new String[tags.size()]));
    }

    /**
     * Passes 2, 4 and 1 together with the caller's unit and queue, in the order
     * ThreadPools.newThreadPool uses for core size, max size and keep-alive.
     */
    public static ThreadPoolExecutor createOcrExecutor(TimeUnit unit, LinkedBlockingQueue queue) {
        return JarvisExecutors.createThreadPool("ocr-task", 2, 4, 1L, unit, queue);
    }

    public static void printRecord(PrintStream printStream, LogRecord record) {
        // Output order is the tags, then "msg:" and the message, then the extras when non-empty,
        // then the stack trace when an error is set; tags follow HashSet iteration order, which is
        // not fixed.
        if (com.facebook.messenger.a_2.F() || com.facebook.messenger.a_2.j) {
            HashSet tags = (HashSet) record.tags;
            if (!tags.contains("DDD")) {
                tags.add("DDD");
            }
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = tags.iterator();
            while (iterator.hasNext()) {
                String tag = (String) iterator.next();
                androidx.concurrent.futures.a_2.b(stringBuilder, "[", tag, "]");
            }
            stringBuilder.append("msg:");
            stringBuilder.append((String) record.message);
            HashMap extras = (HashMap) record.extras;
            if (!(extras == null || extras.isEmpty())) {
                stringBuilder.append(", extras:");
                stringBuilder.append(extras.toString());
            }
            // error is cast to Throwable, so an Application-built record, whose error holds the
            // application, cannot be printed.
            Throwable th = (Throwable) record.error;
            String stackTraceString = th == null ? null : Log.getStackTraceString(th);
            if (!TextUtils.isEmpty(stackTraceString)) {
                stringBuilder.append(", stackTrace:\n");
                stringBuilder.append(stackTraceString);
            }
            printStream.println(stringBuilder.toString());
        }
    }

    /**
     * Instance method, unlike the rest of the class; it initialises the camera algorithm configs
     * only when enable is true.
     */
    public void releaseEdfuCamera(boolean enable) {
        if (enable) {
            ArgorithmUtils.initConfigs();
        }
    }

    /**
     * Adds elements in array order; a null array throws NullPointerException.
     */
    public static MachArray toMachArray(Object[] objArr) {
        MachArray machArray = new MachArray();
        for (Object element : objArr) {
            machArray.add(element);
        }
        return machArray;
    }

    public static void recordBackgroundLaunch() {
        if (!backgroundRecorded) {
            backgroundRecorded = true;
            CHomepageMeter.recordStep("launch_stat_app_on_background_first_time");
            CSplashMeter.recordStep("launch_stat_app_on_background_first_time");
        }
    }

    public static void recordForegroundLaunch() {
        if (!foregroundRecorded) {
            foregroundRecorded = true;
            CHomepageMeter.recordStep("launch_stat_app_on_foreground_first_time");
            CSplashMeter.recordStep("launch_stat_app_on_foreground_first_time");
        }
    }

    public static void recordFirstActivity(Activity activity) {
        // Only the first non-null activity is recorded. When it is not the splash activity, the
        // launch is marked abnormal and the activity's class name and any intent data URI are
        // attached as extra tags.
        if (firstActivityClass == null && activity != null) {
            String name = activity.getClass().getName();
            firstActivityClass = name;
            if (TextUtils.equals("com.sankuai.sailor.shell.SplashActivity", name)) {
                return;
            }
            CHomepageMeter.recordStep("abnormal_launch");
            CHomepageMeter.addExtraTag("firstStartActivity", name);
            Intent intent = activity.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    CHomepageMeter.addExtraTag("firstStartActivityUri", data.toString());
                }
            }
        }
    }
}
