/*
 * Forwards exception reports from KSI callers to ExceptionReporter. Each annotated method passes
 * its request map to reportException with a fixed report type and a default level, then replies
 * onSuccess(null) whatever happened. The types are N_Assert, B, N_Exception, F_Core, F_Module,
 * R_Image, O and R_Video. reportException takes the page URL from the request referrer and the
 * pageId from page data, and fills missing fields with defaults. It then builds the reported name
 * in a way that depends on the type.
 */
package com.sankuai.sailor.ksi.api.common;

import com.google.gson.JsonObject;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class SLExceptionApi implements IKsiApi {

    /**
     * Only null falls back to the default; an empty string or any other object is kept via
     * toString.
     */
    public static String valueOrDefault(Object o, String defaultValue) {
        return o != null ? o.toString() : defaultValue;
    }

    public static void reportException(HashMap res, String reportType, String defaultLevel, KsiApiContext ksiApi) {

        // A null map reports nothing, yet every caller still sends onSuccess.
        if (res == null) {
            return;
        }
        String pageUrl = "";
        // pageUrl and pageId stay empty when the context, its request or its page data is absent.
        if (ksiApi != null && ksiApi.request != null) {
            pageUrl = ksiApi.request.getReferrer();
        }
        String pageId = "";
        JsonObject jsonDate = ksiApi != null ? ksiApi.getPageData() : null;
        if (jsonDate != null && jsonDate.has("pageId")) {
            pageId = jsonDate.get("pageId").getAsString();
        }

        String keyName = valueOrDefault(res.get("message"), "unknown");
        String extra = valueOrDefault(res.get("extra"), "");
        // Taken from the request if present, else the caller's default, such as "warn" for
        // assertions or "error" for F_Core.
        String level = valueOrDefault(res.get("level"), defaultLevel);
        String biz = valueOrDefault(res.get("biz"), "sailor");
        String name = keyName;
        // Types are compared ignoring case. B uses code_path: code 500 and path /a give "500_/a",
        // and no code gives "_/a". R_Image and R_Video use message_path, e.g. "timeout_unknown"
        // without a path. N_Exception and N_Assert use pageUrl_message. Every other type uses the
        // message alone.
        if ("B".equalsIgnoreCase(reportType)) {
            name = valueOrDefault(res.get("code"), "") + "_" + valueOrDefault(res.get("path"), "unknown");
        } else if ("R_Image".equalsIgnoreCase(reportType) || "R_Video".equalsIgnoreCase(reportType)) {
            name = keyName + "_" + valueOrDefault(res.get("path"), "unknown");
        } else if ("N_Exception".equalsIgnoreCase(reportType) || "N_Assert".equalsIgnoreCase(reportType)) {
            name = pageUrl + "_" + keyName;
        }
        // Argument order is name, type, extra, pageUrl, pageId, level, biz, where biz defaults to
        // "sailor".
        ExceptionReporter.getInstance().reportException(name, reportType, extra, pageUrl, pageId, level, biz);
    }

    /**
     * 上报JS层代码异常
     */
    @KsiApiMethod(name = "reportAssertException", request = HashMap.class, scope = "ksi.default")
    public void reportAssertException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "N_Assert", "warn", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报接口失败异常
     */
    @KsiApiMethod(name = "reportBackendException", request = HashMap.class, scope = "ksi.default")
    public void reportBackendException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "B", "info", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报JS层代码异常
     */
    @KsiApiMethod(name = "reportCodeTryException", request = HashMap.class, scope = "ksi.default")
    public void reportCodeTryException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "N_Exception", "warn", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报基础组件异常
     */
    @KsiApiMethod(name = "reportFrontendCoreException", request = HashMap.class, scope = "ksi.default")
    public void reportFrontendCoreException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "F_Core", "error", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报前端业务异常
     */
    @KsiApiMethod(name = "reportFrontendModuleException", request = HashMap.class, scope = "ksi.default")
    public void reportFrontendModuleException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "F_Module", "error", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报图片异常
     */
    @KsiApiMethod(name = "reportImageException", request = HashMap.class, scope = "ksi.default")
    public void reportImageException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "R_Image", "info", ksiApi);
        ksiApi.onSuccess(null);
    }

    @KsiApiMethod(name = "reportOtherException", request = HashMap.class, scope = "ksi.default")
    public void reportOtherException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "O", "error", ksiApi);
        ksiApi.onSuccess(null);
    }

    /**
     * 上报视频异常
     */
    @KsiApiMethod(name = "reportVideoException", request = HashMap.class, scope = "ksi.default")
    public void reportVideoException(HashMap<String, Object> res, KsiApiContext ksiApi) {
        reportException(res, "R_Video", "info", ksiApi);
        ksiApi.onSuccess(null);
    }

}
