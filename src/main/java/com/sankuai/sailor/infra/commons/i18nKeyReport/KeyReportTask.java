/*
 * Builds and posts one i18n key usage report. call fills an I18nKeyReportRequest with app key,
 * version, a fixed "prod" environment, region, project and namespace. It rebuilds the counts into
 * a typed map, serialises the request to JSON with Gson, and posts it through the shared client to
 * the log path on the i18n host. The result is whether the response status was successful, and
 * network failures give false.
 */
package com.sankuai.sailor.infra.commons.i18nKeyReport;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.google.gson.Gson;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class KeyReportTask implements Callable<Boolean> {
    public final String projectId;
    public final String namespaceId;
    public final Map<String, Object> keyCount;

    /**
     * keyCount is stored by reference; call only reads it and copies what it sends.
     */
    public KeyReportTask(String projectId, String namespaceId, Map<String, Object> keyCount) {
        this.projectId = projectId;
        this.namespaceId = namespaceId;
        this.keyCount = keyCount;
    }

    @Override
    public final Boolean call() throws Exception {
        Map<String, Map<String, List<Integer>>> mergedKeyCount;
        I18nKeyReportRequest i18nKeyReportRequest = new I18nKeyReportRequest();
        i18nKeyReportRequest.setClientAppkey(BaselineState.getProps().commonProps().clientType());
        i18nKeyReportRequest.setClientVersion(BaselineState.getBuild().versionName());
        BaselineState.getBuild();
        i18nKeyReportRequest.setClientEnv("prod");
        i18nKeyReportRequest.setRegion(BaselineState.getEnvironment().getAppRegion());
        i18nKeyReportRequest.setProjectId(projectId);
        i18nKeyReportRequest.setNamespaceId(namespaceId);
        // Both branches start from an empty map, so with no input the request gets an empty count
        // map.
        if (keyCount.isEmpty()) {
            mergedKeyCount = new HashMap<>();
        } else {
            mergedKeyCount = new HashMap<>();
            for (Map.Entry<String, Object> entry : keyCount.entrySet()) {
                // Languages whose value is not a map are left out. A language whose versions are
                // all invalid is still sent, with an empty version map.
                if (entry.getValue() instanceof Map) {
                    String languageCode = entry.getKey();
                    Map<String, List<Integer>> versionCounts = (Map<String, List<Integer>>) entry.getValue();
                    Map<String, List<Integer>> validVersionCounts = new HashMap<>();
                    for (Map.Entry<String, List<Integer>> versionEntry : versionCounts.entrySet()) {
                        String version = versionEntry.getKey();
                        List<Integer> counts = versionEntry.getValue();
                        // Versions with a null or empty name are dropped, as are null count lists,
                        // since instanceof is false for null. Each kept list is copied, e.g.
                        // {"1.0": [4], "": [2]} becomes {"1.0": [4]}.
                        if (!TextUtils.isEmpty(version) && counts instanceof List) {
                            validVersionCounts.put(version, new ArrayList<>(counts));
                        }
                    }
                    mergedKeyCount.put(languageCode, validVersionCounts);
                }
            }
        }
        i18nKeyReportRequest.setKeyCount(mergedKeyCount);
        // If serialisation throws, temp stays empty and the POST still goes out with that empty
        // body.
        String temp = "";
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        try {
            Gson gson = HornConfigUtils.newGson();
            temp = gson.toJson(i18nKeyReportRequest);
        } catch (Exception e) {
            TunnelLogger.logWithTag("I18nKeyNetwork", "keyReportResponse error, e = " + e);
        }
        // The URL is the platform host built from the i18n host pair, followed by
        // /api/openapi/v1/log.
        Request request = new Request.Builder()
                .url(CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getI18nHost().first, (String) Props.UriProps.UrlPairs.getI18nHost().second) + "/api/openapi/v1/log")
                .addHeader("Content-Type", "application/json")
                .post(RequestBody.create(JSON, temp))
                .build();
        Response response = null;
        try {
            // execute blocks the calling thread, which report places on the IO scheduler. Only
            // IOException is caught here; other exceptions propagate out of call.
            response = I18nKeyReportClient.client.newCall(request).execute();
            TunnelLogger.logWithTag("I18nKeyNetwork", "Response: success=" + response.isSuccessful() + ", code=" + response.code());
            return response.isSuccessful();
        } catch (IOException e) {
            TunnelLogger.logWithTag("I18nKeyNetwork", "Network error during key report ，e = " + e);
            return false;
        } finally {
            // response stays null when execute throws, hence the check before closing, which
            // releases the connection.
            if (response != null) {
                response.close();
            }
        }
    }
}
