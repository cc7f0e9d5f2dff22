/*
 * Routes a metric or event sent from the Ksi side to a reporting call chosen by the request's
 * method string: "Perf" or "Babel", "Raptor", "BabelAndRaptor", or "Skyeye". The value text is
 * parsed into the metric number, and the tags are copied with raw added before dispatch. A call
 * that completes answers success with result true, including when method matches no route and
 * nothing is reported.
 */
package com.meituan.passport.mach.ksimodule;

import android.text.TextUtils;

import com.meituan.passport.oversea.utils.BabelUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.Map;

@KsiSupport
public class SOAMonitorKsiApi implements IKsiApi {

    /**
     * module, info, description and exceptional are read only by the Skyeye route. raw travels
     * inside the copied tags.
     */
    @KsiSupport
    public static class ReportCustomMonitorParam {
        public String method;
        public String raw;
        public String value;
        public String type;
        public Map<String, Object> tags;

        public String module;
        public Map<String, Object> info;
        public String description;

        public Boolean exceptional;
    }

    @KsiApiMethod(scope = "account", name = "reportCustomMonitor", request = ReportCustomMonitorParam.class, response = HashMap.class)
    public void reportCustomMonitor(ReportCustomMonitorParam param, KsiApiContext ksiApiContext) {
        String method = param.method;
        String type = param.type;
        String value = param.value;
        boolean exceptional = param.exceptional;

        String module = param.module;
        String description = param.description;
        Map<String, Object> info = param.info;

        // A missing or non-numeric value falls back to 1; for example, "abc" reports 1.0 and "2.5"
        // reports 2.5.
        double doubleValue = 1D;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (Exception e) {
        }

        String raw = param.raw;
        Map<String, Object> tags = param.tags;
        HashMap<String, Object> newTags = null;
        // Tags are copied before raw is added, so the caller's map is left unchanged. Null or
        // empty tags give null, and raw is then dropped.
        if (tags != null && !tags.isEmpty()) {
            newTags = new HashMap<>(tags);
            newTags.put("raw", raw);
        }

        if (TextUtils.equals("Perf", method) || TextUtils.equals("Babel", method)) {
            BabelUtil.reportBabelLogAsync(doubleValue, type, newTags, newTags);
        } else if (TextUtils.equals("Raptor", method)) {
            BabelUtil.reportRaptorMetric(type, doubleValue, newTags);
        } else if (TextUtils.equals("BabelAndRaptor", method)) {
            BabelUtil.reportMetric(doubleValue, type, newTags, newTags);
        } else if (TextUtils.equals("Skyeye", method)) {
            // exceptional chooses between the two Skyeye calls, and only the exceptional one
            // receives description.
            if (exceptional) {
                coil3.intercept.b.b(module, type, description, info);
            } else {
                coil3.intercept.b.c(module, type, info);
            }
        }

        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", true);
        ksiApiContext.onSuccess(successData);
    }
}
