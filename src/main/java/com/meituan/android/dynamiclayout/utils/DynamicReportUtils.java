/*
 * Sends analytics reports built from template data through an IDynamicReporter. reportExpose and
 * reportWithReporter both lead into doReport, which first picks a trace context. It handles tag
 * reports (types 2 and 5) on the calling thread by turning the resolved text into a map, and hands
 * every other type to an ExposeReportTask on the shared reportExecutor. That task resolves the
 * parameters, parses them as JSON, converts them with jsonToMap and calls the reporter; empty or
 * bad data is recorded as a failure on the trace instead. getReportTypeName turns the numeric
 * codes into the event names both paths send.
 */
package com.meituan.android.dynamiclayout.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicReportUtils {

    /**
     * Thrown by requireArgument when a resolved value is missing or disabled; executeReport
     * catches it and records a trace failure.
     */
    public static class TextIsArgumentException extends Exception {

        public TextIsArgumentException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Carries everything one non-tag report needs so it can run on reportExecutor; doReport sets
     * all eight fields before submitting it, and reportData and traceSpan must be non-null when it
     * runs.
     */
    public static final class ExposeReportTask implements Runnable {
        /**
         * Used only to pick the event name through getReportTypeName; doReport sets it equal to
         * reportType.
         */
        public int reportMode;

        public int reportType;

        public String reportParams;

        public IDynamicReporter reporter;

        /**
         * Extra text passed to JsonFixer.fix together with the resolved parameters; null when the
         * report comes from reportExpose.
         */
        public String jsonFixStr;

        /**
         * Template key of the controller, or null without one; used only when tracing failures.
         */
        public String reportUrl;

        public TraceManager.TraceContext traceSpan;

        public ReportData reportData;

        @SuppressLint("NewApi")
        @Override
        public final void run() {
            // Every throwable is logged here rather than escaping the executor task.
            try {
                executeReport();
            } catch (Throwable e) {
                Logger2.warn("report error", e);
            }
        }

        public final void executeReport() {
            String result = "";
            // Only these six types are handled; doReport keeps 2 and 5 out of this task, and any
            // other value does nothing.
            switch (reportType) {
                case 1:
                case 7:
                case 8:
                case 3:
                case 4:
                case 6:
                    try {
                        // Throws TextIsArgumentException when the expression resolves to nothing
                        // or to a disabled value, leaving result empty in the error message.
                        result = requireArgument(reportData.resolve(reportParams));
                        result = JsonFixer.fix(result, jsonFixStr);
                        JSONObject jsonObject = new JSONObject(result);

                        // An empty object such as {} is not sent to the reporter but recorded as a
                        // failure with the raw parameters and the resolved text.
                        if (jsonObject.length() == 0) {
                            reportMge(reportMode, reportUrl, reportParams + "\n" + result);
                        } else {
                            ArrayMap<String, String> extraMgeInfo = null;
                            // Exposure-like types 3, 6 and 7 also carry an MD5 key of the parsed
                            // JSON, so identical payload text always yields the same key; other
                            // types pass null extras.
                            if (reportType == 3 || reportType == 7 || reportType == 6) {
                                extraMgeInfo = new ArrayMap<>(4);
                                String exposeKey = buildExposeKey(jsonObject);
                                String exposeKeyName = "exposure-key";
                                extraMgeInfo.put(exposeKeyName, exposeKey);
                            }
                            reporter.report(getReportTypeName(reportMode), jsonToMap(jsonObject), extraMgeInfo);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON after fixing lands here; the failure message joins the
                        // parameters, the resolved text and the parser message with newlines.
                        Logger2.errorFormat("DynamicReportUtils", "templateName=%s report error for mge4, data must be well formed json", e, traceSpan.templateName);
                        StringBuilder builder = new StringBuilder();
                        builder.append(reportParams).append("\n").append(result).append("\n").append(e.getMessage());
                        reportMge(reportMode, reportUrl, builder.toString());
                    } catch (TextIsArgumentException e) {
                        // Missing or disabled data is traced the same way as bad JSON.
                        Logger2.errorFormat("DynamicReportUtils", "templateName=%s report error for mge4, report data", e, traceSpan.templateName);
                        StringBuilder builder = new StringBuilder();
                        builder.append(reportParams).append("\n").append(result).append("\n").append(e.getMessage());
                        reportMge(reportMode, reportUrl, builder.toString());
                    }
                    break;
            }
        }

        /**
         * Records one failed report twice: as a mge_report failure with the template key and event
         * name, and as an MTFlexboxMgeReport error.
         */
        public final void reportMge(int type, String t, String message) {
            traceSpan.reportFailure("mge_report", t, getReportTypeName(type), message);
            traceSpan.reportError("MTFlexboxMgeReport", message);
        }
    }

    /**
     * Returns the value's text only when the value exists and is enabled; otherwise throws with
     * the value's text, if any, followed by " is a argument".
     */
    public static String requireArgument(VariableValue data) throws TextIsArgumentException {
        if (data == null || !data.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(data != null ? data.asString() : "");
            sb.append(" is a argument");
            throw new TextIsArgumentException(sb.toString());
        }

        return data.asString();
    }

    /**
     * Single executor shared by every ExposeReportTask, created once when the class loads.
     */
    public static final ExecutorService reportExecutor = JarvisExecutors.createDefaultExecutor("dynamic-layout-card-report");

    /**
     * Maps codes 1 to 8 to the event names passed to the reporter and the trace; any other code
     * gives UN_KNOW.
     */
    public static String getReportTypeName(int reportMode) {
        switch (reportMode) {
            case 1:
                return "moduleClick";
            case 2:
                return "moduleClickTag";
            case 3:
                return "moduleView";
            case 4:
                return "moduleCustomClick";
            case 5:
                return "moduleCustomClickTag";
            case 6:
                return "moduleCustomView";
            case 7:
                return "moduleAdView";
            case 8:
                return "moduleAdClick";
            default:
                return "UN_KNOW";
        }
    }

    /**
     * Builds a ReportData over the node and event data and reports with the controller's own
     * reporter and no JSON fix text; controller must be non-null here.
     */
    public static void reportExpose(int reportMode, DynamicLayoutController controller, TagNode reportNode, String reportParams, JSONObject eventData) {
        ReportData reportData = ReportUtil.createReportData(controller, reportNode, eventData);
        doReport(reportMode, reportParams, controller.getReporter(), reportData, controller, null);
    }

    public static void reportWithReporter(int reportType, String reportParams, IDynamicReporter reporter, ReportData reportData, DynamicLayoutController controller) {
        // Takes the JSON fix text from the controller's exposure text for this type, or null
        // without a controller.
        doReport(reportType, reportParams, reporter, reportData, controller, controller != null ? controller.getExposureText(reportType) : null);
    }

    /**
     * The trace context is settled before the empty-parameter check, so a call that returns early
     * still creates one when the controller has none.
     */
    public static void doReport(int reportType, String reportParams, IDynamicReporter reporter, ReportData reportData, DynamicLayoutController controller, String jsonFixStr) {
        TraceManager.TraceContext traceSpan = null;
        String url = null;
        if (controller != null) {
            traceSpan = controller.getTrace();
            url = controller.getTemplateKey();
        }

        // Without a controller trace a fresh context is made, tagged with the activity name when a
        // controller exists.
        if (traceSpan == null) {
            traceSpan = TraceManager.create(null);
            if (controller != null) {
                traceSpan.setChannel(DynamicHelper.getActivityName(controller.getContext()));
            }
        }

        // Nothing is reported for null or empty parameters or a null reporter.
        if (TextUtils.isEmpty(reportParams) || reporter == null) {
            return;
        }
        // Tag types 2 and 5 run on the calling thread and need a non-null reportData; all others
        // go to reportExecutor.
        if (reportType == 2 || reportType == 5) {
            VariableValue data = reportData.resolve(reportParams);
            // An unresolvable or disabled expression is traced as a tag_report failure and goes no
            // further.
            if (data == null || !data.enabled) {
                Logger2.error("report  for tag error,  is not in json:\n", reportParams);
                traceSpan.reportFailure("tag_report", url, getReportTypeName(reportType), reportParams);
                traceSpan.reportError("MTFlexboxTagReport", reportParams);
                return;
            }
            String message = data.asString();
            HashMap finalMGEMap;
            boolean isJson = false;
            try {
                // JSON text is tried first; a parse error leaves the map null and falls back to
                // the pair format below.
                finalMGEMap = jsonToMap(new JSONObject(message));
                isJson = true;
            } catch (JSONException e) {
                finalMGEMap = null;
            }
            // not JSON: parse "key:value;key:value" pairs, skipping empty segments
            if (!isJson && !TextUtils.isEmpty(message)) {
                // Example: "a:1;;b : 2;c:d:e" gives {a=1, b=2}, because the empty segment is
                // skipped, keys and values are trimmed, and a segment that does not split into
                // exactly two parts is dropped.
                String[] pulseArr = message.split(";");
                if (pulseArr.length > 0) {
                    // Most non-empty messages yield a map here, even one with no valid pair, so
                    // the reporter can receive an empty map; a message of only semicolons splits
                    // into nothing and leaves the map null.
                    finalMGEMap = new HashMap<>();
                    for (String s : pulseArr) {
                        if (TextUtils.isEmpty(s)) {
                            continue;
                        }
                        String[] array = s.split(":");
                        if (array.length == 2) {
                            finalMGEMap.put(array[0].trim(), array[1].trim());
                        }
                    }
                }
            }
            if (finalMGEMap != null) {
                reporter.report(getReportTypeName(reportType), finalMGEMap, null);
            }
            Logger2.error("report  for tag, data is not json:", message, "===message is ");
            traceSpan.reportFailure("tag_report", url, getReportTypeName(reportType), message);
            traceSpan.reportError("MTFlexboxTagReport", message);
        } else {
            // Mode and type get the same code; the task uses the type to choose the branch and the
            // mode to name the event.
            ExposeReportTask reportRunnable = new ExposeReportTask();
            reportRunnable.reportMode = reportType;
            reportRunnable.reportType = reportType;
            reportRunnable.reportParams = reportParams;
            reportRunnable.reporter = reporter;
            reportRunnable.reportData = reportData;
            reportRunnable.traceSpan = traceSpan;
            reportRunnable.jsonFixStr = jsonFixStr;
            reportRunnable.reportUrl = url;
            reportExecutor.execute(reportRunnable);
        }
    }

    /**
     * Copies only the top level: nested objects and arrays stay as JSON values, empty keys are
     * skipped, and a key whose value cannot be read is stored with null.
     */
    public static HashMap jsonToMap(JSONObject o) {
        HashMap map = new HashMap();
        Iterator iter = o.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Object value = null;
            try {
                value = o.get(key);
            } catch (Exception e) {
                Logger2.error("jsonObjectToMap", e);
            }
            if (!TextUtils.isEmpty(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Hashes the JSON text with MD5 into 32 lowercase hex digits, two per byte; if hashing fails,
     * the JSON text itself is returned as the key.
     */
    public static String buildExposeKey(JSONObject jsonObject) {
    	String ret;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(jsonObject.toString().getBytes());
            byte[] msgDigest = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : msgDigest) {
                // Masking with 0xff keeps negative bytes in range, so a byte of -1 prints as ff
                // rather than as a sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            ret = builder.toString();
        } catch (Exception e) {
            Logger2.error("DynamicReportUtils", "recordExpose error: " + e);
            ret = jsonObject.toString();
        }
        return ret;
    }
}
