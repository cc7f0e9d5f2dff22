package com.sankuai.android.diagnostics.library.image;

import com.sankuai.android.diagnostics.library.PicassoDiagnosticModule;

import com.squareup.picasso.ImageLoaderFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens {@link InterceptorImageModel} images over a plain OkHttp client, without the app's
 * interceptors, traced by the "okhttp_no_interceptor" tracer.
 */
public final class InterceptorImageLoaderFactory implements ImageLoaderFactory {

    public final OkHttpClient client;

    public InterceptorImageLoaderFactory() {
        client = new OkHttpClient.Builder()
                .eventListener(PicassoDiagnosticModule.getTracer(2))
                .build();
    }

    /** The image's bytes as a stream; a failed call or a non-2xx answer throws. */
    @Override
    public InputStream open(Object model) throws IOException {
        return openStream(client, (InterceptorImageModel) model);
    }

    static InputStream openStream(OkHttpClient client, ImageModel model) throws IOException {
        Response response = client.newCall(new Request.Builder().url(model.url).build()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + model.url);
        }
        return response.body().byteStream();
    }
}
