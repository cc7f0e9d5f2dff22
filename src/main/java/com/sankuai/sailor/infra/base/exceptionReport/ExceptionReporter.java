package com.sankuai.sailor.infra.base.exceptionReport;

import com.sankuai.sailor.infra.base.exceptionReport.data.ExceptionParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Front-end, native and web-container exceptions, turned into ExceptionParam reports.
 */
public final class ExceptionReporter {

    public static final class Holder {
        public static final ExceptionReporter INSTANCE = new ExceptionReporter();
    }

    public static ExceptionReporter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @param key      grouping key of the exception
     * @param type     exception type, e.g. F_Module, B, N_Exception
     * @param extra    free text sent as the content
     * @param referrer the page or bundle where it happened
     * @param pageId   the page instance
     * @param level    error, warn or info
     * @param biz      the business line
     */
    public void report(String key, String type, String extra, String referrer, String pageId, String level, String biz) {
        ExceptionParam.ExceptionParamBuilder builder = ExceptionReportSender.createBaseParams()
                .setCategory(type)
                .setSecCategory(key)
                .setPageUrl(referrer)
                .setPageId(pageId)
                .setLevel(level)
                .setContent(extra);
        builder.setDynamicMetric(metric("MachPro", "biz", biz));
        ExceptionReportSender.sendException(builder.build());
    }

    public void reportException(String key, String type, String extra, String referrer, String pageId, String level, String biz) {
        report(key, type, extra, referrer, pageId, level, biz);
    }

    public void reportNativeError(String key, String extra) {
        ExceptionParam.ExceptionParamBuilder builder = ExceptionReportSender.createBaseParams()
                .setCategory("N_Exception")
                .setSecCategory(key)
                .setLevel("error")
                .setContent(extra);
        builder.setDynamicMetric(metric("Native", null, null));
        ExceptionReportSender.sendException(builder.build());
    }

    public void reportTitansInfo(String method, String pageUrl, String info) {
        ExceptionParam.ExceptionParamBuilder builder = ExceptionReportSender.createBaseParams()
                .setCategory("Titans")
                .setSecCategory(method)
                .setPageUrl(pageUrl)
                .setLevel("warn")
                .setContent(info);
        builder.setDynamicMetric(metric("Titans", null, null));
        ExceptionReportSender.sendException(builder.build());
    }

    private static JSONObject metric(String source, String key, String value) {
        try {
            JSONObject metric = ExceptionReportSender.createDefaultParams(source);
            if (key != null) {
                metric.put(key, value);
            }
            return metric;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
