/*
 * Starts an asynchronous GET for each URL on its own OkHttpClient. An ImageDownloadCallback writes
 * the file and notifies the listener on an OkHttp background thread.
 */
package com.sankuai.sailor.homepage.splash;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SplashDownloader {
    public final OkHttpClient client = new OkHttpClient();

    /**
     * Returns at once without waiting for the download. An unparseable URL throws from
     * Request.Builder.url here instead of reaching the listener.
     */
    public final void download(int requestId, SplashResourceManager listener, File targetFile, String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new ImageDownloadCallback(requestId, listener, targetFile, url));
    }
}
