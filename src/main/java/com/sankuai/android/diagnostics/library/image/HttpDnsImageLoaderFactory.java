package com.sankuai.android.diagnostics.library.image;

import android.content.Context;

import com.sankuai.android.diagnostics.library.PicassoDiagnosticModule;
import com.squareup.picasso.ImageLoaderFactory;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Opens {@link HttpDnsImageModel} images over the image loader's own OkHttp client with the
 * system DNS in place of the app's HttpDNS, traced by the "okhttp_no_httpdns" tracer.
 */
public final class HttpDnsImageLoaderFactory implements ImageLoaderFactory {

    public final Context context;

    public HttpDnsImageLoaderFactory(Context context) {
        this.context = context;
    }

    /** The image's bytes as a stream; a failed call or a non-2xx answer throws. */
    @Override
    public InputStream open(Object model) throws IOException {
        Object appClient = Picasso.Z(context).z();
        OkHttpClient base = appClient instanceof OkHttpClient
                ? (OkHttpClient) appClient : new OkHttpClient();
        OkHttpClient client = base.newBuilder()
                .dns(Dns.SYSTEM)
                .eventListener(PicassoDiagnosticModule.getTracer(1))
                .build();
        return InterceptorImageLoaderFactory.openStream(client, (HttpDnsImageModel) model);
    }
}
