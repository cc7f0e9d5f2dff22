/*
 * Turns one shark request's many arguments into a single pv4 call on the base monitor service.
 * Optional fields go into a JSON detail string only when they are present, and the command falls
 * back to one derived from the URL when none is given. getUnionid is overridden to return the
 * union id that NVLinker holds.
 */
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.SharkMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import dianping.com.nvlinker.NVLinker;

/**
 * CAT monitor of the shark network requests: each request is one pv whose extra field carries the
 * request's details as JSON.
 */
public class SharkReporter extends BaseMonitorService {
    public SharkReporter(Context context, int appId) {
        super(context, appId);
    }

    @Override
    public String getUnionid() {
        return NVLinker.getUnionID();
    }

    public void pvShark(long time, String command, int network, int tunnel, int source, int bizCode, int code,
                        int requestBytes, int responseBytes, int elapsed, String ip, String extend, int retryCount,
                        String url, String originalUrl, String method, Map<String, String> params,
                        Map<String, String> headers, String inner, String abInfo, String timeInfo,
                        SharkMonitor.SharkMetrics metrics, boolean force, int tunnelId) {
        // Holds the JSON text, or extend by itself if building the JSON threw.
        String detail;
        try {
            JSONObject json = new JSONObject();
            json.put("source", source);
            json.put("bizCode", bizCode);
            json.put("retry", retryCount);
            json.put("method", method);
            json.put("tunnelId", tunnelId);
            // originalUrl is added when it is non-null, even if empty, while the string fields
            // below are also skipped when empty.
            if (originalUrl != null) {
                json.put("originalUrl", originalUrl);
            }
            if (extend != null && !extend.isEmpty()) {
                json.put("extend", extend);
            }
            if (inner != null && !inner.isEmpty()) {
                json.put("inner", inner);
            }
            if (timeInfo != null && !timeInfo.isEmpty()) {
                json.put("timeInfo", timeInfo);
            }
            if (abInfo != null && !abInfo.isEmpty()) {
                json.put("abInfo", abInfo);
            }
            if (metrics != null) {
                // metrics.toString() must be the text of a JSON object; otherwise the
                // JSONException drops every field, and only extend is reported.
                json.put("metrics", new JSONObject(metrics.toString()));
            }
            if (params != null && !params.isEmpty()) {
                json.put("params", new JSONObject(params));
            }
            if (headers != null && !headers.isEmpty()) {
                json.put("headers", new JSONObject(headers));
            }
            detail = json.toString();
        } catch (JSONException e) {
            // Every field gathered so far is lost here, and the detail becomes extend, which may
            // be null.
            detail = extend;
        }
        // The command argument is used unless it is null or empty; only then is the URL turned
        // into a command.
        pv4(time, command == null || command.isEmpty() ? getCommand(url) : command, network, tunnel, code,
                requestBytes, responseBytes, elapsed, ip, detail, 100);
    }
}
