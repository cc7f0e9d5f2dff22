/*
 * Wraps each OkHttp call to collect monitoring data when it fails. On an exception it captures the
 * stack trace, maps it to an error code, reports the host to DpReporter and builds params through
 * OkPicassoDpMonitorInterceptor.buildDpParams. It then serializes the params with Gson and clears
 * DnsMonitor before rethrowing. A successful response gets the same report, params and clear steps
 * only when listener is set and ErrorCodes gives a negative code.
 */
package com.squareup.picasso.integration.okhttp3;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.metrics.util.RequestContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DnsListener;
import unnamed.DnsMonitor;
import unnamed.DpReporter;
import unnamed.ErrorCodes;

public class OkDpNetExceptionMonitorInterceptor implements Interceptor {

    private final Context context;
    private Gson gson = new Gson();
    private DnsListener listener;

    public OkDpNetExceptionMonitorInterceptor(Context context) {
        // The byte overload ignores its second argument; listener starts as null.
        this(context, (byte) 0);
    }

    public OkDpNetExceptionMonitorInterceptor(Context context, byte ignored) {
        this.context = context;
        this.listener = null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return monitorRequest(chain);
    }

    private Response monitorRequest(final Chain chain) throws IOException {
        Response response;
        // The request is rebuilt from its own builder with no changes, so proceed receives an
        // equal copy.
        final Request.Builder requestBuilder = chain.request().newBuilder();
        final RequestContext requestContext = DpMonitorUtil.a();
        final Request request = requestBuilder.build();
        final URL url = request.url().url();// 获取本次请求的url
        final String httpProtocal = request.url().url().getProtocol();// 获取本次请求的协议(http/https)
        DpMonitorUtil.a(httpProtocal);
        final long requestHeaderAndBodyBeginTimeMills = System.currentTimeMillis();
        final long requestBodyLength = request.body() == null ? 0 : request.body().contentLength();
        final long requestHeaderLength = DpMonitorUtil.a(request.headers());
        request.url().toString().getBytes();

        StringWriter sw = null;
        PrintWriter pw = null;

        try {
            // An exception from the rest of the chain is rethrown after reporting, so callers
            // still see the original failure.
            response = chain.proceed(request);// 执行http操作
        } catch (Exception e) {
            final long requestEndTimeMills = System.currentTimeMillis();
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            int errorCode = ErrorCodes.errorCode(e);
            // Codes -596, -597 and -513 are folded into 10000 before they are logged; for example,
            // -597 appears as code:10000 in the exception text.
            if (errorCode == -596 || errorCode == -597 || errorCode == -513) {
                errorCode = 10000;
            }
            String errorLog = sw.toString();
            // The result looks like "url:<request url>,code:-509, <stack trace>".
            String exception = "url:" + request.url().toString() + ",code:" + errorCode + ", " + errorLog;

            DpReporter.getInstance().reportHost(request.url().host());
            final Map<String, Object> params = OkPicassoDpMonitorInterceptor.buildDpParams(DnsMonitor.current());
            // Only these five codes attach the exception text to the params; every failure still
            // gets network_tunnel.
            if (errorCode == -509 || errorCode == -510 || errorCode == -503 || errorCode == -552 || errorCode == -501) {
                params.put("exception", exception);
            }
            params.put("network_tunnel", DpMonitorUtil.a(requestContext));
            gson.toJson(params);

            // 清除DNS解析的监控数据
            DnsMonitor.clear();
            throw e;

        } finally {
            // Both writers are closed even when the catch rethrows. Errors during closing are
            // swallowed, so they cannot replace the original exception or the response.
            try {
                if (sw != null) {
                    sw.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (Throwable ignore) {
            }
        }

        final long responseHeaderLengthAndBodyEndTime = System.currentTimeMillis();
        int errorCodeGw = ErrorCodes.errorCode(response);
        // Runs only for a non-null listener and a negative mapped code; in either case the same
        // response object is returned.
        if (errorCodeGw < 0 && listener != null) {
            DpReporter.getInstance().reportHost(request.url().host());
            Map<String, Object> params = OkPicassoDpMonitorInterceptor.buildDpParams(DnsMonitor.current());
            params.put("network_tunnel", DpMonitorUtil.a(requestContext));
            gson.toJson(params);
            // 清除上述记录
            DnsMonitor.clear();
            return response;
        }
        return response;
    }
}
