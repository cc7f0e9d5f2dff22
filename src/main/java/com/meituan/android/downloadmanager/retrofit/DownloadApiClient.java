/*
 * Builds one shared client for download requests. The constructor makes an OkHttp client with a
 * 60-second connect and 20-second read timeout, after OkHttp3Wrapper has adjusted its builder. It
 * then hands that client, the base URL and the shared Gson converter factory to the builder whose
 * result is kept in retrofit. getInstance creates the client lazily under a class lock, and
 * fetchDownloadBody turns a URL, range and header map into a call through DownloadInterface.
 */
package com.meituan.android.downloadmanager.retrofit;

import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2;
import com.sankuai.meituan.retrofit2.o0;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DownloadApiClient {

    /**
     * volatile so that the unlocked first check in getInstance only ever sees a fully constructed
     * client.
     */
    public static volatile DownloadApiClient instance;

    public final o0 retrofit;

    public DownloadApiClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        OkHttp3Wrapper.addInterceptorToBuilder(okHttpClient);

        a_2 factory = a_2.b(
                okHttpClient
                        .connectTimeout(60000, TimeUnit.MILLISECONDS)
                        .readTimeout(20000, TimeUnit.MILLISECONDS)
                        .build()
        );

        o0.e builder = new o0.e();
        builder.e("http://apimobile.example/");
        builder.g(factory);
        builder.b(GsonConverterHolder.getConverterFactory());
        this.retrofit = builder.f();
    }

    public static DownloadApiClient getInstance() {
        if (instance == null) {
            synchronized (DownloadApiClient.class) {
                if (instance == null) {
                    instance = new DownloadApiClient();
                }
            }
        }
        return instance;
    }

    public Call fetchDownloadBody(String url, String range, HashMap header) {
        return retrofit.e(DownloadInterface.class).getDownloadBody(url, range, header);
    }
}
