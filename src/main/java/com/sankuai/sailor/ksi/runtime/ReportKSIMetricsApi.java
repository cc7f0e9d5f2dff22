/*
 * API "reportKSIMetrics" in scope "ksi.private". It turns the request's metrics element into text,
 * parses that as a JSONArray and passes it to ReportUtils.reportBatch. It then reports success
 * whether or not parsing worked.
 */
package com.sankuai.sailor.ksi.runtime;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.sankuai.sailor.ksi.runtime.report.ReportUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportKSIMetricsApi implements IKsiApi {

    @KsiApiMethod(
        name = "reportKSIMetrics",
        request = ReportKSIMetricsParam.class,
        scope = "ksi.private"
    )
    public void reportKSIMetrics(ReportKSIMetricsParam param, KsiApiContext apiContext) {
        // Objects and arrays are serialised, a primitive gives its string form, and null leaves
        // "". For example, [{"a":1}] parses to a one-element array, while an object or a non-array
        // string makes new JSONArray throw, so the batch is skipped.
        JsonElement jsonElement = param.metrics;
        String jsonArrayMetrics = "";
        if (!(jsonElement == null || jsonElement.isJsonNull())) {
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject != null) {
                    jsonArrayMetrics = jsonObject.toString();
                }
            } else if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray != null) {
                    jsonArrayMetrics = jsonArray.toString();
                }
            } else if (jsonElement.isJsonPrimitive()) {
                jsonArrayMetrics = jsonElement.getAsString();
            }
        }
        try {
            // An empty string passes null to reportBatch rather than parsing.
            JSONArray array = !TextUtils.isEmpty(jsonArrayMetrics) ? new JSONArray(jsonArrayMetrics) : null;
            ReportUtils.reportBatch(array, apiContext);
        } catch (JSONException e) {
        }
        // Reached on every path that does not throw, so a parse failure is never reported back to
        // the caller.
        apiContext.onSuccess(null);
    }

    @KsiSupport
    public static final class ReportKSIMetricsParam {
        public JsonElement metrics;
    }
}
