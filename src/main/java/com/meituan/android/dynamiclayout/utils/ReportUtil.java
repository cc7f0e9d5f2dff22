/*
 * Older reporting path that drives a ViewReporter's callbacks from template data. report settles a
 * trace context, then handles load or tag reports (type 2) on the calling thread by converting the
 * resolved text to a map and calling tag when it holds a non-empty property. Every other type is
 * handed to a ReportRunnable on the JarvisExecutors serial executor. That runnable resolves
 * parameters through a ValueResolver, checks them for its type and calls the matching reporter
 * method, or records a failure on the trace. reportWithEvent, reportLoadData and reportWithType
 * are entry points that supply the resolver and the JSON fix text.
 */
package com.meituan.android.dynamiclayout.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.reporter.ExtendedReporter;
import com.meituan.android.dynamiclayout.controller.reporter.ViewReporter;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.exception.TemplateException;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.litho.snapshot.SnapshotVariableProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class ReportUtil {

    /**
     * Treats text as a JSON object only when it starts with { or @{ and ends with }; for example
     * {a} and @{x} give false, while empty text, {a and plain text give true.
     */
    public static boolean isNotJsonObject(String data) {
        boolean isNotJon = TextUtils.isEmpty(data)  || !(data.startsWith("@{") || data.startsWith("{")) || !data.endsWith("}");
        return isNotJon;
    }
    /**
     * Signals a missing or disabled resolved value; executeReport catches it and logs or traces
     * the data.
     */
    public static class TextIsArgumentException extends Exception {

        public TextIsArgumentException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * One queued report. report stores its reportMode argument in reportType, which names trace
     * events, and its reportType argument in reportMode, which picks the branch in executeReport.
     */
    public static final class ReportRunnable implements Runnable {
        public int reportType;

        public int reportMode;

        public String reportParams;

        public ViewReporter reporter;

        /**
         * Resolver for the template expression in reportParams and for the values read from its
         * query string.
         */
        public ValueResolver<VariableValue> variables;

        public String jsonFixStr;

        public String reportUrl;

        public String templateName;

        public TraceManager.TraceContext traceSpan;

        /**
         * Builds a one-line summary of the task for the error log, leaving out empty text fields.
         */
        public final String describe() {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(templateName)) {
                builder.append("templateName:").append(templateName);
            }
            builder.append("reportMode:").append(reportType).append(";reportType").append(reportMode);

            if (!TextUtils.isEmpty(reportParams)) {
                builder.append(";reportParams:").append(reportParams);
            }

            if (!TextUtils.isEmpty(jsonFixStr)) {
                builder.append(";jsonFixStr").append(jsonFixStr);
            }

            if (!TextUtils.isEmpty(reportUrl)) {
                builder.append(";url:").append(reportUrl);
            }

            return builder.toString();
        }

        @SuppressLint("NewApi")
        @Override
        public final void run() {
            // Any throwable is wrapped in a TemplateException with the template name and key, then
            // logged; the inner catch keeps a failure during logging from escaping the task.
            try {
                executeReport();
            } catch (Throwable e) {
                try {
                    Logger2.errorFormat("MgeRunnable", describe(), new TemplateException(templateName, reportUrl, e));
                } catch (Throwable t) {
                    // ignored
                }
            }
        }

        @SuppressLint("NewApi")
        public final void executeReport() {
            String json = "";
            // Branches on the caller's report type; each branch calls at most one reporter method,
            // and only after its data checks pass.
            switch (reportMode) {
                case 1:
                    try {
                        // Here reportParams is read directly as a query string without being
                        // resolved first; cid, act, val and lab must each resolve to an enabled
                        // value before onDisappear runs.
                        HashMap paramsObj = LayoutDirectionUtils.parseQuery(reportParams);
                        ViewReporter viewReporter = this.reporter;
                        String cid = requireArgument(this.variables.resolve((String) paramsObj.get("cid"))),
                                act = requireArgument(this.variables.resolve((String) paramsObj.get("act"))),
                                val = requireArgument(this.variables.resolve((String) paramsObj.get("val"))),
                                lab = requireArgument(this.variables.resolve((String) paramsObj.get("lab")));
                        viewReporter.onDisappear();
                    } catch (TextIsArgumentException e) {
                        Logger2.error("report error for type ", reportMode, ", report data is:", reportParams);
                    }
                    break;
                case 3:
                    try {
                        // For ad exposure the whole parameter expression is resolved first, then
                        // read as a query string with feedback, act and monitor-url entries.
                        String params = requireArgument(this.variables.resolve(this.reportParams));
                        HashMap paramsObj = LayoutDirectionUtils.parseQuery(params);
                        String feedback = requireArgument(this.variables.resolve((String) paramsObj.get("feedback")));
                        String act = requireArgument(this.variables.resolve((String) paramsObj.get("act")));
                        String label = requireArgument(this.variables.resolve((String) paramsObj.get("monitor-url")));
                        // Any of the three values that looks like a JSON object, an empty query,
                        // or resolved parameters wrapped in braces marks the data as malformed;
                        // for example, feedback resolving to {"k":1} is traced as an ad_report
                        // failure and onExpose is skipped.
                        if (!isNotJsonObject(feedback) || !isNotJsonObject(act) || !isNotJsonObject(label) || paramsObj.isEmpty() || params.startsWith("{") && params.endsWith("}")) {
                            traceReport(reportType, "ad_report", reportUrl, "MTFlexboxAdReport", reportParams);
                            return;
                        }

                        this.reporter.onExpose();
                    } catch (TextIsArgumentException e) {
                        Logger2.error("report error for type ", reportMode, ", report data is:", reportParams);
                    }
                    break;
                case 4:
                    try {
                        // Only checks that the parameters resolve to an enabled value; the value
                        // itself is not passed on.
                        requireArgument(this.variables.resolve(this.reportParams));
                        this.reporter.onCustomClick();
                    } catch (TextIsArgumentException e) {
                        Logger2.error("report error for G, report data is:", reportParams);
                        StringBuilder builder = new StringBuilder();
                        builder.append(reportParams).append("\n").append(e.getMessage());
                        traceReport(reportType, "trace_report", reportUrl, "MTFlexboxGReport", builder.toString());
                    }
                    break;
                case 7:
                    // onCustomExpose exists only on ExtendedReporter, so any other reporter
                    // returns without reporting.
                    if (!(reporter instanceof ExtendedReporter)) {
                        return;
                    }
                    try {
                        VariableValue data = this.variables.resolve(reportParams);
                        // A null resolution is fixed as empty text; onCustomExpose runs only if
                        // the fixed text parses as a JSON object.
                        String fixedJson = JsonFixer.fix(data != null ? data.asString() : "", jsonFixStr);
                        JSONObject obj = new JSONObject(fixedJson);
                        ExtendedReporter extendedReporter = (ExtendedReporter) this.reporter;
                        extendedReporter.onCustomExpose();
                    } catch (JSONException e) {
                        Logger2.error("MgeRunnable", e);
                    }
                    break;
                case 8:
                    String adReportConfig = DynamicLayoutConfig.adReportConfig;
                    try {
                        VariableValue data = this.variables.resolve(reportParams);
                        String fixedJson = JsonFixer.fix(data != null ? data.asString() : "", jsonFixStr);
                        JSONObject obj = new JSONObject(fixedJson);
                    } catch (JSONException e) {
                        Logger2.error("MgeRunnable", e);
                    }
                    break;
                case 5:
                    try {
                        // Types 5 and 6 share one flow: resolve, apply the fix text, parse, and
                        // call onClick or onLongClick only for a non-empty object; {} and any
                        // parse or resolve error become mge_report failures.
                        json = requireArgument(this.variables.resolve(reportParams));
                        json = JsonFixer.fix(json, jsonFixStr);
                        JSONObject obj = new JSONObject(json);
                        if (obj.length() == 0) {
                            traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", reportParams + "\n" + json);
                        } else {
                            this.reporter.onClick();
                        }
                    } catch (JSONException e) {
                        Logger2.error("report error for mge2, data must be well formed json:", reportParams, "===error is ", e.getMessage());
                        StringBuilder builder = new StringBuilder();
                        builder.append(reportParams).append("\n").append(json).append("\n").append(e.getMessage());
                        traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", builder.toString());
                    } catch (TextIsArgumentException e) {
                        Logger2.error("report error for mge2, report data is:", reportParams);
                        // json is still empty when resolving failed, so the message then holds
                        // only the parameters and the error text.
                        StringBuilder builder = new StringBuilder();
                        builder.append(reportParams).append("\n").append(json).append("\n").append(e.getMessage());
                        traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", builder.toString());
                    }
                    break;
                case 6:
                    try {
                        json = requireArgument(this.variables.resolve(this.reportParams));
                        json = JsonFixer.fix(json, this.jsonFixStr);
                        JSONObject obj = new JSONObject(json);
                        if (obj.length() == 0) {
                            traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", reportParams + "\n" + json);
                        } else {
                            this.reporter.onLongClick();
                        }
                    } catch (JSONException e) {
                        Logger2.error("report error for mge4, data must be well formed json:", this.reportParams, "===error is ", e.getMessage());
                        StringBuilder builder = new StringBuilder();
                        builder.append(this.reportParams).append("\n").append(json).append("\n").append(e.getMessage());
                        traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", builder.toString());
                    } catch (TextIsArgumentException e) {
                        Logger2.error("report error for mge4, report data is:", this.reportParams);
                        StringBuilder builder = new StringBuilder();
                        builder.append(this.reportParams).append("\n").append(json).append("\n").append(e.getMessage());
                        traceReport(reportType, "mge_report", reportUrl, "MTFlexboxMgeReport", builder.toString());
                    }
                    break;
                default:
                    // Type 2 does not reach this branch from report because report handles it
                    // inline; any other unlisted type is logged and traced as a failure.
                    Logger2.error("not support reportType: ", reportMode);
                    traceReport(reportType, "trace_report", reportUrl, "MTFlexboxGReport", reportParams);
                    break;
            }
        }

        /**
         * Event names come from ReportUtil.getReportTypeName applied to the caller's mode, not
         * from the DynamicReportUtils table.
         */
        public final void traceReport(int mode, String reportName, String url, String eventName, String message) {
            traceSpan.reportFailure(reportName, url, getReportTypeName(mode), message);
            traceSpan.reportError(eventName, message);
        }
    }

    /**
     * Returns text only for an existing, enabled value; otherwise throws so callers can trace the
     * missing data.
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
     * Only codes 1 to 3 have names; every other code maps to report_type_default.
     */
    public static String getReportTypeName(int reportType) {
        String type;
        switch (reportType) {
            case 1:
                type = "report_type_click";
                break;
            case 2:
                type = "report_type_load";
                break;
            case 3:
                type = "report_type_see";
                break;
            default:
                type = "report_type_default";
                break;
        }
        return type;
    }

    /**
     * The trace context is settled before the guards, so even calls that return early create one
     * when the controller has none.
     */
    public static void report(int reportMode, int reportType, String reportParams, ViewReporter viewReporter, ValueResolver<VariableValue> dynamicCard, DynamicLayoutController controller, String jsonFixStr) {
        TraceManager.TraceContext traceSpan = null;
        String url = null, templateName = null;
        if (controller != null) {
            traceSpan = controller.getTrace();
            url = controller.getTemplateKey();
            templateName = controller.getTemplateId();
        }

        if (traceSpan == null) {
            traceSpan = TraceManager.create(null);
            if (controller != null) {
                traceSpan.setChannel(DynamicHelper.getActivityName(controller.getContext()));
            }
        }

        if (TextUtils.isEmpty(reportParams) || viewReporter == null) {
            return;
        }

        // Type 7 needs an ExtendedReporter; without one nothing is queued.
        if (reportType == 7 && !(viewReporter instanceof ExtendedReporter)) {
            return;
        }

        // Load or tag reports run synchronously; the resolved text must be JSON or key:value pairs
        // and contain a non-empty property entry.
        if (reportType == 2) {
            VariableValue data = dynamicCard.resolve(reportParams);
            if (data == null || !data.enabled) {
                Logger2.error("report  for tag error,  is not in json:\n", reportParams);
                traceSpan.reportFailure("tag_report", url, getReportTypeName(reportMode), reportParams);
                traceSpan.reportError("MTFlexboxTagReport", reportParams);
                return;
            }

            HashMap finalMGEMap = null;
            boolean isJson = false;
            try {
                String message = data.asString();
                JSONObject jsonObject = new JSONObject(message);
                // Inline copy of the top-level JSON fields; empty keys are skipped and values that
                // cannot be read are stored as null.
                finalMGEMap = new HashMap();
                Iterator iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Object value = null;
                    try {
                        value = jsonObject.get(key);
                    } catch (Exception e) {
                        Logger2.error("jsonObjectToMap", e);
                    }
                    if (!TextUtils.isEmpty(key)) {
                        finalMGEMap.put(key, value);
                    }
                }
                isJson = true;
            } catch (JSONException e) {
                finalMGEMap = null;
            }
            // Pair-format fallback: for example, "property:home;x:1" gives {property=home, x=1},
            // which then reaches tag.
            if (!isJson && !TextUtils.isEmpty(data.asString())) {
                String message = data.asString();
                //过滤分号超过1个值为空的问题
                String[] pulseArr = message.split(";");
                if (pulseArr.length > 0) {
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
            // remove both tests for property and drops it from the map; tag is called only when
            // its value is non-empty text, otherwise the data is traced as a tag_report failure.
            if (finalMGEMap != null && finalMGEMap.containsKey("property") && !TextUtils.isEmpty((String) finalMGEMap.remove("property"))) {
                viewReporter.tag();
                return;
            }
            String message = data.asString();
            Logger2.error("report  for tag, data is not json:", message, "===message is ");
            traceSpan.reportFailure("tag_report", url, getReportTypeName(reportMode), message);
            traceSpan.reportError("MTFlexboxTagReport", message);
        } else {
            ReportRunnable reportRunnable = new ReportRunnable();
            reportRunnable.reportType = reportMode;
            reportRunnable.reportMode = reportType;
            reportRunnable.reportParams = reportParams;
            reportRunnable.reporter = viewReporter;
            reportRunnable.variables = dynamicCard;
            reportRunnable.traceSpan = traceSpan;
            reportRunnable.jsonFixStr = jsonFixStr;
            reportRunnable.reportUrl = url;
            reportRunnable.templateName = templateName;
            JarvisExecutors.getSerialExecutor().execute(reportRunnable);
        }
    }

    public static void reportWithEvent(int reportMode, int reportType, String reportParams, ViewReporter viewReporter, SnapshotVariableProvider variables,
                                       DynamicLayoutController controller) {
        // The snapshot provider serves as the resolver, and the controller's exposure text for
        // this type becomes the JSON fix text.
        report(reportMode, reportType, reportParams, viewReporter, variables, controller, controller != null ? controller.getExposureText(reportType) : null);
    }

    public static void reportLoadData(int nodeType, DynamicLayoutController controller, TagNode reportNode, String reportParams, JSONObject eventData) {
        // Always reports as mode 2, with the node type as the report type and no fix text.
        ReportUtil.reportWithType(reportNode, eventData, controller, 2, nodeType, reportParams, null);
    }

    public static void reportWithType(TagNode viewTag, JSONObject eventData, DynamicLayoutController controller, int mode, int type, String reportParams, String jsonFixStr) {
        // The ReportData built from the node and event data acts as the resolver; no ViewReporter
        // is supplied.
        ReportUtil.report(mode, type, reportParams, null, ReportUtil.createReportData(controller, viewTag, eventData), controller, jsonFixStr);
    }

    public static ReportData createReportData(DynamicLayoutController controller, TagNode reportNode, JSONObject eventData) {
        // The controller is held weakly, so a queued report does not keep it reachable;
        // DynamicReportUtils.reportExpose builds its data here too.
        WeakReference<DynamicLayoutController> controllerRef = new WeakReference<>(controller);
        ReportData reportData = new ReportData(controllerRef, reportNode, eventData);
        return reportData;
    }
}
