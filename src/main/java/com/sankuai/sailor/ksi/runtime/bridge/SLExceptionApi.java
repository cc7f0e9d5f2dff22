/*
 * Forwards exception reports from bridge callers to ExceptionReporter. Each public method fixes a
 * type tag and a default level, calls reportException, then calls onSuccess with no data.
 * reportException fills the remaining fields from the request map, the caller's referrer and the
 * page's pageId. It also builds a report key whose shape depends on the type.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.google.gson.JsonObject;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class SLExceptionApi implements IKsiApi {

    /**
     * Any non-null value becomes text through toString, so the number 404 becomes "404", and null
     * falls back to the given default.
     */
    public static String valueOrDefault(Object value, String defaultValue) {
        return value != null ? value.toString() : defaultValue;
    }

    public static void reportException(HashMap<String, Object> param, String type, String defaultLevel,
                                       KsiApiContext callback) {
        // A null request map sends nothing, yet the public methods still call onSuccess
        // afterwards.
        if (param == null) {
            return;
        }

        // referrer and pageId stay empty strings when the context, its request or the page data is
        // missing, so every report gets non-null values.
        String referrer = "";
        if (callback != null && callback.request != null) {
            referrer = callback.request.getReferrer();
        }

        String pageId = "";
        JsonObject globalData = callback != null ? callback.getPageData() : null;
        if (globalData != null && globalData.has("pageId")) {
            // pageId is read with getAsString from the pageId entry of the page data.
            pageId = globalData.get("pageId").getAsString();
        }

        String message = valueOrDefault(param.get("message"), "unknown");
        String extra = valueOrDefault(param.get("extra"), "");
        // A level in the request wins, and defaultLevel only fills a missing one.
        String level = valueOrDefault(param.get("level"), defaultLevel);
        String biz = valueOrDefault(param.get("biz"), "sailor");

        // Type names are matched ignoring case. Type B with code 500 and no path gives
        // "500_unknown". R_Image with message "timeout" and path "/a.png" gives "timeout_/a.png".
        // N_Assert with an empty referrer and message "x" gives "_x". F_Module, F_Core and O use
        // the message alone.
        String reportKey;
        if ("B".equalsIgnoreCase(type)) {
            String code = valueOrDefault(param.get("code"), "");
            String path = valueOrDefault(param.get("path"), "unknown");
            reportKey = code + "_" + path;
        } else if ("R_Image".equalsIgnoreCase(type) || "R_Video".equalsIgnoreCase(type)) {
            String path = valueOrDefault(param.get("path"), "unknown");
            reportKey = message + "_" + path;
        } else if ("N_Exception".equalsIgnoreCase(type) || "N_Assert".equalsIgnoreCase(type)) {
            reportKey = referrer + "_" + message;
        } else {
            reportKey = message;
        }

        // extra, referrer, pageId, level and biz are passed as separate arguments beside the key.
        ExceptionReporter.getInstance().report(reportKey, type, extra, referrer, pageId, level, biz);
    }

    @KsiApiMethod(name = "reportImageException", request = HashMap.class, scope = "ksi.default")
    public void reportImageException(HashMap<String, Object> req, KsiApiContext callback) {
        // Default levels: image, video and backend reports use info, assert and caught-exception
        // reports use warn, and frontend and other reports use error.
        reportException(req, "R_Image", "info", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportVideoException", request = HashMap.class, scope = "ksi.default")
    public void reportVideoException(HashMap<String, Object> req, KsiApiContext callback) {
        reportException(req, "R_Video", "info", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportAssertException", request = HashMap.class, scope = "ksi.default")
    public void reportAssertException(HashMap<String, Object> req, KsiApiContext callback) {
        reportException(req, "N_Assert", "warn", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportBackendException", request = HashMap.class, scope = "ksi.default")
    public void reportBackendException(HashMap<String, Object> req, KsiApiContext callback) {
        reportException(req, "B", "info", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportFrontendModuleException", request = HashMap.class, scope = "ksi.default")
    public void reportFrontendModuleException(HashMap<String, Object> req,
                                             KsiApiContext callback) {
        reportException(req, "F_Module", "error", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportFrontendCoreException", request = HashMap.class, scope = "ksi.default")
    public void reportFrontendCoreException(HashMap<String, Object> req,
                                           KsiApiContext callback) {
        reportException(req, "F_Core", "error", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportCodeTryException", request = HashMap.class, scope = "ksi.default")
    public void reportCodeTryException(HashMap<String, Object> req, KsiApiContext callback) {
        reportException(req, "N_Exception", "warn", callback);
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "reportOtherException", request = HashMap.class, scope = "ksi.default")
    public void reportOtherException(HashMap<String, Object> req, KsiApiContext callback) {
        reportException(req, "O", "error", callback);
        callback.onSuccess(null);
    }
}
