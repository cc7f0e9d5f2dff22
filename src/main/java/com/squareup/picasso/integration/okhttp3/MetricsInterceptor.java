/*
 * Instruments each call that returns a response: it tags the RequestContext, proceeds, and derives
 * a result code from the response. It then records the host with NetMonitor and builds an event
 * map from the current DnsEvent and the network tunnel for Gson, before clearing the DnsEvent. An
 * exception from proceed propagates with nothing recorded, and the response is returned unchanged.
 */
package com.squareup.picasso.integration.okhttp3;

import com.google.gson.Gson;
import com.meituan.android.httpdns.DnsEvent;
import com.meituan.metrics.util.RequestContext;
import com.sankuai.meituan.common.net.NetMonitor;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MetricsInterceptor implements Interceptor {
    public final Gson gson = new Gson();

    /**
     * Also used by ErrorLoggingInterceptor. dns_event is added only for a non-null dnsEvent, and
     * callers add network_tunnel afterwards.
     */
    public static HashMap buildEventMap(final DnsEvent dnsEvent) {
        HashMap eventMap = androidx.compose.ui.graphics.colorspace.b.b("channel", "mtpicasso");
        if (dnsEvent != null) {
            eventMap.put("dns_event", dnsEvent.getInfo());
        }
        return eventMap;
    }

    /**
     * 1、记录网络流量
     * 2、添加网络库 networkLib
     */
    @Override
    public Response intercept(final Chain chain) throws IOException {
        RequestContext requestContext = DpMonitorUtil.tagRequestContext();

        Request request = chain.request();

        String requestUrl = request.url().url().toString();

        DpMonitorUtil.checkProtocol(request.url().url().getProtocol());

        long time = System.currentTimeMillis();

        //用于统计网络流量
        if (request.body() != null) {
            request.body().contentLength();
        }

        DpMonitorUtil.countHeaderBytes(request.headers());

        requestUrl = request.url().toString();
        int byteUrl = requestUrl.getBytes().length;

        Response response;

        response = chain.proceed(request);
        time = System.currentTimeMillis() - time;
        int errorCode = response.code();


        ResponseBody body = response.body();
        // A 2xx response with a null body or a declared length of zero is recorded as -999 instead
        // of its HTTP code.
        if (body == null && 2 == errorCode / 100) {
            errorCode = -999;
        }
        long responseBodyBytes = body.contentLength();
        // Example: code 200 gives 200 / 100 = 2, so a length of 0 turns it into -999. An unknown
        // length, reported by OkHttp as -1, keeps 200. contentLength does not read the body
        // stream.
        if (responseBodyBytes == 0 && 2 == errorCode / 100) {
            errorCode = -999;
        }

        DpMonitorUtil.countHeaderBytes(response.headers());
        NetMonitor.getInstance().recordHost(request.url().host());

        final DnsEvent dnsEvent = DnsEvent.current();
        HashMap eventMap = buildEventMap(dnsEvent);
        final String networkTunnel = DpMonitorUtil.getNetworkTunnel(requestContext);
        eventMap.put("network_tunnel", networkTunnel);
        gson.toJson(eventMap);
        DnsEvent.clear();

        return response;

    }
}
