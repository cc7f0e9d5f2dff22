/*
 * Builds the JSON strings that PushStatisticsReporter.sendLogs uploads. Each record holds a
 * numeric state, the time from PushTimeUtils and a params object, and the URI variant also carries
 * a uriString that sendLogs removes before sending. On any exception the builders log the error
 * and return an empty string, which sendLogs ignores.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushTimeUtils;

import org.json.JSONObject;

public final class PushJsonBuilder {
    public static synchronized String buildStateJson(Context appContext, int state, JSONObject params) {
        String jSONObject;
        synchronized (PushJsonBuilder.class) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("state", state);
                jSONObject2.put("time", PushTimeUtils.currentTime(appContext));
                jSONObject2.put("params", params);
                jSONObject = jSONObject2.toString();
            } catch (Exception e) {
                PushLogger.error("l", e.toString());
                return "";
            }
        }
        return jSONObject;
    }

    public static synchronized String buildUriJson(Context appContext, JSONObject params, String uriString) {
        String jSONObject;
        synchronized (PushJsonBuilder.class) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                // State 201 is fixed for URI records, so callers cannot choose the state here.
                jSONObject2.put("state", 201);
                jSONObject2.put("time", PushTimeUtils.currentTime(appContext));
                jSONObject2.put("params", params);
                jSONObject2.put("uriString", uriString);
                jSONObject = jSONObject2.toString();
            } catch (Exception e) {
                PushLogger.error("l", e.toString());
                return "";
            }
        }
        return jSONObject;
    }
}
