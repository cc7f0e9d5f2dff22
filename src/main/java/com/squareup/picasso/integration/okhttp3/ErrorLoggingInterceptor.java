/*
 * Passes the request down the chain and, only when that throws, builds a failure record before
 * rethrowing the same exception. The record joins the URL, a code from NetExceptionCodeUtil and
 * the stack trace, and records the host with NetMonitor. It also builds a map from the current
 * DnsEvent and the network tunnel, which Gson serializes. The RequestContext is tagged before
 * proceeding so the tunnel can be read back from it afterwards. DnsEvent is cleared only after its
 * data has been copied into the map.
 */
package com.squareup.picasso.integration.okhttp3;

import com.google.gson.Gson;
import com.meituan.android.httpdns.DnsEvent;
import com.meituan.metrics.util.RequestContext;
import com.sankuai.meituan.common.net.NetMonitor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 收集错误信息的拦截器
 * 在出现异常时候，才会收集相关信息
 */
public final class ErrorLoggingInterceptor implements Interceptor {
    public final Gson gson = new Gson();

    /**
     * 1、在这里添加对错误信息的收集
     * 2、添加 okhttp 类型的 networkTunnel
     */
    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        RequestContext requestContext = DpMonitorUtil.tagRequestContext();

        Request request = requestBuilder.build();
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
        int errorCode = 0;

        try {

            Response response;
            response = chain.proceed(request);
            time = System.currentTimeMillis() - time;
            return response;

        } catch (Exception e) {
            time = System.currentTimeMillis() - time;
            Writer writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter();

                printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);

                errorCode = NetExceptionCodeUtil.mapExceptionToCode(e);
                // Cancellation and interruption codes (-596, -597, -513) are folded into 10000.
                // For example, a plain IOException with message "Canceled" maps to -596 and ends
                // as 10000.
                if (errorCode == NetExceptionCodeUtil.ERROR_CODE_CANCELED ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_THREAD_INTERRUPTED ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_INTERRUPTED_IO) {
                    errorCode = 10000;
                }

                String logInfo = writer.toString();
                logInfo = "url:" + request.url().toString() + ",code:" + errorCode + ", " + logInfo;

                NetMonitor.getInstance().recordHost(request.url().host());

                HashMap eventMap = MetricsInterceptor.buildEventMap(DnsEvent.current());
                // The stack trace text is attached only for timeout, unknown host, connect, SSL
                // handshake and socket codes. A folded code of 10000 never matches, so cancelled
                // requests carry no trace.
                if (errorCode == NetExceptionCodeUtil.ERROR_CODE_TIMEOUT ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_HOST_UNKNOWN ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_CONNECT ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_SSL_HANDSHAKE ||
                        errorCode == NetExceptionCodeUtil.ERROR_CODE_SOCKET) {
                    eventMap.put("exception", logInfo);
                }

                eventMap.put("network_tunnel", DpMonitorUtil.getNetworkTunnel(requestContext));
                gson.toJson(eventMap);

                DnsEvent.clear();

            } finally {
                // Each close is guarded on its own, so a failure closing the StringWriter still
                // lets the PrintWriter close, and neither failure replaces the exception rethrown
                // below.
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Throwable tr) {

                }
                try {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                } catch (Throwable tr) {

                }
            }
            // Rethrowing the caught Exception fits the IOException signature because only an
            // IOException from proceed or an unchecked exception can reach this catch.
            throw e;
        }

    }
}
