/*
 * Turns ExceptionParam reports into Babel real-time logs: createBaseParams and createDefaultParams
 * seed a builder and a metric from the ExceptionReportConfig singleton, read at each call, and
 * sendException maps the built report onto the log's optional fields.
 */
package com.sankuai.sailor.infra.base.exceptionReport;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.sailor.infra.base.exceptionReport.data.ExceptionParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends exception reports through Babel, under the project that ExceptionReportConfig names.
 */
public final class ExceptionReportSender {
    public static final String TAG = "sailor_exception";

    private ExceptionReportSender() {
    }

    /**
     * A builder carrying the configured project.
     */
    public static ExceptionParam.ExceptionParamBuilder createBaseParams() {
        // logPath is copied into the builder now; if it is still empty here, sendException
        // substitutes the value current at send time.
        return new ExceptionParam.ExceptionParamBuilder().setProject(ExceptionReportConfig.getInstance().logPath);
    }

    /**
     * The metric every report carries: the source ("Native", "MachPro" ...) and the environment.
     */
    public static JSONObject createDefaultParams(String source) throws JSONException {
        JSONObject metric = new JSONObject();
        metric.put("source", source);
        metric.put("env", ExceptionReportConfig.getInstance().environment);
        return metric;
    }

    /**
     * Dropped while reporting is disabled.
     */
    public static void sendException(ExceptionParam param) {
        ExceptionReportConfig config = ExceptionReportConfig.getInstance();
        // enabled is checked per call, so reports made before it is set are dropped, not queued.
        if (param == null || !config.enabled) {
            return;
        }
        HashMap<String, Object> optional = new HashMap<>();
        // For example, project "" with logPath set to P is sent under P.
        optional.put("project", TextUtils.isEmpty(param.project) ? config.logPath : param.project);
        optional.put("pageUrl", param.pageUrl);
        optional.put("pageId", param.pageId);
        optional.put("category", param.category);
        optional.put("secCategory", param.secCategory);
        optional.put("level", param.level);
        optional.put("os", param.os);
        optional.put("unionId", param.unionId);
        // The metric travels as its JSON text; when absent the key is left out.
        if (param.dynamicMetric != null) {
            optional.put("dynamicMetric", param.dynamicMetric.toString());
        }
        // A null content becomes an empty message.
        Babel.logRT(new Log.Builder(param.content == null ? "" : param.content)
                .tag(TAG)
                .optional(optional)
                .build());
    }
}
