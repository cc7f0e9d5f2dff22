/*
 * Builds one sub-check per configured request address, and when diagnosed requests each address in
 * turn with its own OkHttp client, timing it and recording the outcome through the recorder's
 * start, log and finish calls.
 */
package com.sankuai.android.diagnostics.library;

import android.content.Context;

import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticRecorder;
import com.sankuai.android.diagnostics.DiagnosticSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one plain request to each address of the settings, one after another, as sub-checks "1",
 * "2" ...: a reply of 2xx is "成功 " and the milliseconds it took, anything else "失败 " and the
 * HTTP code (-1 when no reply came).
 */
public final class RequestDiagnosticItem extends AbsDiagnosticModule {

    public final OkHttpClient client;
    /**
     * Read once at construction, so sub-check keys and addresses stay matched even if the settings
     * change later; key "i" maps to urls[i - 1].
     */
    public final String[] urls;

    public RequestDiagnosticItem() {
        super("request", "请求测试");
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        urls = DiagnosticSettings.instance.getRequestUrls();
        for (int i = 1; i <= urls.length; i++) {
            addItem(String.valueOf(i), String.valueOf(i), 1.0);
        }
        setDetailLabel("请求结果");
    }

    @Override
    public void diagnose(Context context, DiagnosticRecorder recorder) {
        for (int i = 1; i <= urls.length; i++) {
            String key = String.valueOf(i);
            recorder.startItem(this, key);
            long start = System.currentTimeMillis();
            int code;
            // The time covers the call until the reply's headers arrive; the body is never read,
            // and try-with-resources closes the response. A malformed address makes the request
            // builder throw IllegalArgumentException, which is recorded as -1 like a network
            // failure.
            try (Response response = client.newCall(new Request.Builder().url(urls[i - 1]).build()).execute()) {
                code = response.code();
            } catch (IOException | IllegalArgumentException e) {
                recorder.log(this, key, "request failed: " + e);
                code = -1;
            }
            // Example: a 204 reply scores 100 with the elapsed milliseconds, while a 404 scores 0
            // with "失败 404".
            if (code >= 200 && code < 300) {
                recorder.finishItem(this, key, (short) 100, "成功 " + (System.currentTimeMillis() - start));
            } else {
                recorder.finishItem(this, key, (short) 0, "失败 " + code);
            }
        }
    }
}
