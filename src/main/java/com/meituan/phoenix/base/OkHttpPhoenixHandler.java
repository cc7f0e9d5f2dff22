package com.meituan.phoenix.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.phoenix.core.PhoenixConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A fallback that sends its requests with its own OkHttp client: the stack's request is turned
 * into an OkHttp request and the OkHttp response back into the stack's.
 */
public abstract class OkHttpPhoenixHandler extends PhoenixHandler {

    private static volatile OkHttpClient client;

    public OkHttpPhoenixHandler(Context context, @NonNull PhoenixConfig config) {
        super(context, config);
    }

    public abstract Request buildRequest(Object request);

    public abstract Object parseResponse(Response response, Object origin);

    @Override
    public Object requestWithHost(Object request, String host, Object chain) throws IOException {
        Request built = buildRequest(request);
        Request moved = built.newBuilder().url(built.url().newBuilder().host(host).build()).build();
        return parseResponse(client().newCall(moved).execute(), request);
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (OkHttpPhoenixHandler.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
