/*
 * Concrete sink for three outputs: pay-channel records, tagged metric samples, and error logs
 * uploaded as JSON. writeValues and reportStatisticsEvent both merge the context's CustomTagStore
 * tags over the given map, so tags set through the bridge win on key clashes. For an error upload,
 * reportStatisticsEvent picks the endpoint from region config, resolveProject adjusts the project
 * name to suit that endpoint, and postErrorReport sends it asynchronously.
 */
package com.meituan.android.recce.statistics.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.host.HostConstants;
import com.meituan.android.recce.logger.RecceLogEvent;
import com.meituan.android.recce.statistics.bridge.CustomTagStore;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现数据上报器接口
 */

public final class ReporterImpl implements Reporter {
    /**
     * Passes the channel a copy of eventMap. When no "pay" channel exists, nothing is written.
     */
    public void writeChannel(String cid, String bid, String valLab, HashMap eventMap) {
        final Channel payChannel = Statistics.getChannel("pay");
        if (payChannel == null) return;
        HashMap params = new HashMap();
        params.putAll(eventMap);
        payChannel.writeSystemCheck(valLab, bid, params, cid);
    }

    // 对齐 "通道" 下面 tag 和 值 参数列表
    public void writeValues(RecceContextHost context, String eventName, HashMap valTag, List<Float> valList) {
        // A new recorder is created and flushed on each call, so no state is shared between calls.
        final MetricRecorder recorder = new MetricRecorder(26, RecceEnvironment.getAppContext());
        recorder.addValues(eventName, valList);
        HashMap<String, Object> newVals = new HashMap<>();
        newVals.putAll(valTag);
        final HashMap<String, Object> bridgeTags = CustomTagStore.getTags(context);
        if (bridgeTags != null) {
            newVals.putAll(bridgeTags);
        }
        // Every tag value is turned into text, so null becomes "null" and true becomes "true". A
        // key that is not a String throws ClassCastException.
        Set set = newVals.entrySet();
        for (Object o : set) {
            Map.Entry entry = (Map.Entry) o;
            recorder.addTags((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        recorder.flush();
    }

    public void writeLog(String logName, String[] tags) {
        Logan.w(logName, 3, tags);
    }

    public void flushLog(String name) {
        // 无需处理
    }

    /**
     * Builds one JSON error record and uploads it. A JSONException while building the record drops
     * this report without uploading anything.
     */
    public void reportStatisticsEvent(RecceContextHost context, RecceLogEvent logEvent, HashMap eventMap) {
        try {
            final StringBuilder sb = new StringBuilder();
            final IRegionInfoService regionInfoService = DebugUtils.getRegionInfoService();
            String apiDomain;
            String releaseDomain;
            if (regionInfoService != null && !TextUtils.isEmpty(apiDomain = regionInfoService.getValue("Raptor.webUrl"))) {
                releaseDomain = "https://" + apiDomain + "/";
            } else {
                releaseDomain = "https://log-alpha.example/";
            }
            String logUrl = sb.append(releaseDomain).append("api/log").toString();
            JSONObject params = new JSONObject();
            // Receives the final URL so the project prefix matches the chosen endpoint.
            String project = resolveProject(logEvent, logUrl);
            params.put("project", project);
            params.put("category", HostConstants.ErrorCategory.getRaptorErrorCategory(logEvent.category));
            params.put("level", HostConstants.ErrorLevel.getLevelName(logEvent.level));
            params.put("sec_category", logEvent.secCategory);
            params.put("content", logEvent.content);
            params.put("unionId", RecceEnvironment.getAppEnvRegion());
            params.put("timestamp", System.currentTimeMillis());
            params.put("resourceUrl", "");
            params.put("realUrl", "");
            params.put("pageUrl", "");
            params.put("os", "Android");
            final HashMap<String, Object> tags = new HashMap<>();
            tags.putAll(eventMap);
            final HashMap<String, Object> bridgeTags = CustomTagStore.getTags(context);
            if (bridgeTags != null) {
                tags.putAll(bridgeTags);
            }
            // Bridge tags override same-named keys from eventMap in dynamicMetric.
            params.put("dynamicMetric", new JSONObject(tags));
            // The record is wrapped in a one-element array, which is sent as text in the form
            // field "c".
            final JSONArray reportArray = new JSONArray();
            reportArray.put(params);
            postErrorReport(logUrl, reportArray.toString(), logEvent.webVersion);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报错误日志的接口请求
     */
    public static void postErrorReport(String appUrl, String appContent, String webVer) {
        // Returns quietly when no API client exists. The request is queued asynchronously, and its
        // outcome is never passed back to callers.
        Map<String, String> params = new HashMap<>();
        params.put("v", "1");
        params.put("sdk", "1.10.1");
        params.put("pageId", "owl-recce");
        params.put("webVersion", webVer);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "zh-CN,zh;q=0.9");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Referer", "https://referrer.example/");
        headers.put("User-Agent", RecceEnvironment.getUserAgent());
        HashMap<String, Object> body = new HashMap<>();
        body.put("c", appContent);

        ApiClient reportApiClient = ReportApiClient.getRetrofit();
        if (reportApiClient == null) return;
        final Call<ErrorBody> appErrorCall = reportApiClient.create(RecceErrorReportService.class).postError(appUrl, params, headers, body);
        appErrorCall.enqueue(new Callback<ErrorBody>() {
            @Override
            public void onResponse(Call<ErrorBody> call, Response<ErrorBody> response) {
                if(response.getBody()!=null) {
                    String respContent = response.getBody().string();
                    if (!TextUtils.isEmpty(respContent)) {
                        boolean responseSuccess = respContent.contains("\"message\":\"success\"");
                        boolean isError = respContent.contains("\"result\":0");
                    }
                    Context appContext = RecceEnvironment.getAppContext();
                    boolean debugMode = false;
                    if (appContext != null) {
                        debugMode = AppUtils2.isDebuggable(appContext);
                    }
                }else{
                    Context appContext = RecceEnvironment.getAppContext();
                    boolean debugMode = false;
                    if (appContext != null) {
                        debugMode = AppUtils2.isDebuggable(appContext);
                    }
                }
            }

            @Override
            public void onFailure(Call<ErrorBody> call, Throwable t) {
                final String failMessage = t.getMessage();
                Context appContext = RecceEnvironment.getAppContext();
                boolean debugMode = false;
                if (appContext != null) {
                    debugMode = AppUtils2.isDebuggable(appContext);
                }
            }
        });
    }

    /**
     * 根据上报地址计算项目名
     */
    public static String resolveProject(RecceLogEvent logEvent, String logUrl) {
        // A null project becomes "". The first step expands two short host and platform prefixes;
        // names already in full form are unchanged, because the short form does not occur inside
        // them. One set of endpoints then maps one organization prefix to the other, a third
        // endpoint maps it back, and any other endpoint keeps the name as it is.
        String src = logEvent.project;
        String project = (src == null ? "" : src).replace("com.wasai.host", "com.sankuai.wasai.host").replace("com.wasai.platform", "com.sankuai.wasai.platform");
        if (logUrl.contains("log-alpha.example") || logUrl.contains("log-beta.example")) {
            project = project.replace("com.keetapp", "com.sankuai");
        } else if (logUrl.contains("log-gamma.example")) {
            project = project.replace("com.sankuai", "com.keetapp");
        }
        return project;
    }
}
