/*
 * Network interceptor that lets each call run, then logs the request URL, the request body text,
 * the response code and the response body text, and triggers a DNS report for the URL. Reading the
 * response body uses it up, so it returns a copy of the response carrying a new body built from
 * the text it read.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import unnamed.BaseInterceptor;
import unnamed.DnsReporter;
import unnamed.ExceptionLogger;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.KnbLogger;
import unnamed.RequestBody;
import unnamed.ResponseBody;

public class LoganInterceptor extends BaseInterceptor implements Interceptor {

    @Override
    public HttpResponse intercept(Chain chain) throws IOException {
        return recordLogan(chain);
    }

    private HttpResponse recordLogan(Chain chain) throws IOException {
        HttpRequest request = chain.request();
        // The call runs first; only afterwards is the request body serialized into memory for the
        // log.
        HttpResponse response = chain.proceed(request);

        String requestParams = readRequestParams(request.body());

        // Stays null when there is no response body, and string concatenation then writes the text
        // null into the log.
        String responseParams = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            responseParams = responseBody.string();
        }

        logan(request.url(), requestParams, response.code(), responseParams);
        reportDNS(request.url());

        // The original body has been consumed, so rebuild the response with a fresh one
        return new HttpResponse.Builder(response).body(createResponseBody(response.body(), responseParams)).build();
    }

    /**
     * Returns an empty string both for a missing body and when writing fails, so the log cannot
     * tell these cases apart; bytes are always decoded as UTF-8, whatever the content type.
     */
    private String readRequestParams(RequestBody body) {
        if (body == null) {
            return "";
        }
        ByteArrayOutputStream writer = null;
        try {
            writer = new ByteArrayOutputStream();
            body.writeTo(writer);
            return new String(writer.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }
        return "";
    }

    private String buildLog(String url, String requestParams, int code, String responseParams) {
        return "request:"
                + "[url:" + url + ","
                + "\nbody:" + requestParams + "],"
                + "\n" + "response"
                + "[code:" + code + ","
                + "\n" + "body:" + responseParams + "]";
    }

    /**
     * Catches every Throwable from building or writing the log and hands it to the error logger
     * instead of letting it reach the network call; subclasses may override this.
     */
    protected void logan(String url, String requestParams, int code, String responseParams) {
        try {
            KnbLogger.write("SailorNet", buildLog(url, requestParams, code, responseParams));
        } catch (Throwable e) {
            ExceptionLogger.logError(e);
        }
    }

    private void reportDNS(String url) {
        DnsReporter.report(url);
    }
}
