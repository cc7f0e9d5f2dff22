/*
 * Wraps each network call to measure its traffic: the request runs first, then the bytes sent and
 * the bytes received are estimated. Bytes sent are header keys and values, the URL and the body
 * length when known. Bytes received are response headers plus the body length when known. Both
 * totals are reported as float metrics through MapReporter, tagged with the request's "key" query
 * parameter when it is valid. They are then recorded in MetricsData under a label built from the
 * path and query. The response is returned unchanged, and nothing is measured when the request
 * info is null.
 */
package com.sankuai.meituan.mapsdk.mapcore.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sankuai.meituan.mapfoundation.starship.CallExchange;
import com.sankuai.meituan.mapfoundation.starship.HttpResponse2;
import com.sankuai.meituan.mapfoundation.starship.HttpResponseImpl;
import com.sankuai.meituan.mapfoundation.starship.RequestInfo;
import com.sankuai.meituan.mapfoundation.starship.StarShipExecutor;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReporter;
import com.sankuai.meituan.mapsdk.mapcore.report.MetricsData;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapKeyUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 流量统计
 */
public final class NetworkFlowInterceptor implements StarShipExecutor {
    // 计算 HTTP Header 中键和值的字节数
    public static int countBytes(Map<String, String> headers) {
        int result = 0;
        if (headers == null || headers.size() == 0) {
            return result;
        }
        // Keys and values are joined with no separators or line endings, so only their UTF-8 bytes
        // are counted; for example {"Host": "a.b"} gives 4 + 3 = 7.
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : headers.keySet()) {
            stringBuilder.append(key).append(headers.get(key));
        }
        return stringBuilder.toString().getBytes(StandardCharsets.UTF_8).length;
    }
    @Override
    public HttpResponse2 intercept(CallExchange chain) throws IOException {
        RequestInfo requestInfo = chain.getRequestInfo();
        // The request runs before any measuring so the response headers and body are available; an
        // IOException from it propagates and no flow is recorded.
        HttpResponseImpl httpResponse = chain.executeRequest(requestInfo);
        if (requestInfo != null) {
            Uri uri = Uri.parse(requestInfo.getUrl());
            LogUtil.log("uri: " + uri);
            long uploadFlow = 0;//Header字节数+请求body+url字节数
            uploadFlow += countBytes(requestInfo.getHeaders());
            uploadFlow += requestInfo.getUrl().getBytes(StandardCharsets.UTF_8).length;
            RequestInfo.BodyWriter bodyWriter = requestInfo.getBody();
            if (bodyWriter != null) {
                long requestLength = bodyWriter.getContentLength();
                // A length of -1 means unknown, so such a body adds nothing instead of lowering
                // the total.
                if (requestLength != -1) {
                    uploadFlow += requestLength;
                }
            }
            long downloadFlow = 0;//Header字节数+响应body
            downloadFlow += countBytes(httpResponse.getHeaders());
            HttpResponse2.ResponseBody2 body = httpResponse.body();
            if (body != null) {
                long responseLength = body.contentLength();
                if (responseLength != -1) {
                    downloadFlow += responseLength;
                }
            }
            // The key goes into the reported tags only if MapKeyUtils accepts it; the metrics are
            // reported either way.
            String key = uri.getQueryParameter("key");
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            //此处再向服务端汇报流量数据
            if (MapKeyUtils.isValid(key)) {
                paramMap.put("mapKey", key);
            }
            
            ArrayMap<String, Float> fluxMap = new ArrayMap<>();
            fluxMap.put("MTMapUploadFlow", uploadFlow * 1f);
            fluxMap.put("MTMapDownloadFlow", downloadFlow * 1f);
            MapReporter.reportMetrics(paramMap, fluxMap);
            
            //此处记录到地图内存储
            key = key != null && key.length() > 8 ? key.substring(0, 8) : key;
            String[] segments = uri.getPath().split("/");
            // split drops trailing empty strings, so "/v1/geo/" yields "geo", while a path of "/"
            // yields an empty array, which the length check turns into an empty name.
            String interfaceName = segments.length > 0 ? segments[segments.length - 1] : "";
            String mapV = uri.getQueryParameter("");
            // Empty parts are left blank but both dashes stay, for example "geo-abcdefgh-" when
            // the last part is missing.
            MetricsData.getInstance().recordFlow(uploadFlow, downloadFlow,
                    (TextUtils.isEmpty(interfaceName) ? "" : interfaceName)
                            + "-" + (TextUtils.isEmpty(key) ? "" : key)
                            + "-" + (TextUtils.isEmpty(mapV) ? "" : mapV));
        }
        return httpResponse;
    }
}
