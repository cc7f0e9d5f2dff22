package com.sankuai.android.diagnostics.library.image;

import com.squareup.picasso.ImageLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens {@link UrlConnectionImageModel} images over a plain HttpURLConnection, without OkHttp.
 */
public final class UrlConnectionImageLoaderFactory implements ImageLoaderFactory {

    /** The image's bytes as a stream; a failed connection or a non-2xx answer throws. */
    @Override
    public InputStream open(Object model) throws IOException {
        String url = ((UrlConnectionImageModel) model).url;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection.getInputStream();
    }
}
