/*
 * Sends requests whose URL host is exactly resource-cdn.example to the owning DownloadClient's
 * optional interceptor, and lets every other request proceed down the chain unchanged.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;

public final class DdplusInterceptor implements Interceptor {
    public final DownloadClient downloader;

    public DdplusInterceptor(DownloadClient downloader) {
        this.downloader = downloader;
    }

    @Override
    public final com.sankuai.meituan.retrofit2.raw.c intercept(Chain chain) throws IOException {
        // Any exception here, including one thrown by the delegated interceptor, is swallowed and
        // the request then proceeds normally.
        try {
            DownloadClient client = downloader;
            String host = HttpUrl.parse(chain.request().url()).w().getHost();
            if (client.interceptor != null && host.equals("resource-cdn.example")) {
                return client.interceptor.intercept(chain);
            }
        } catch (Exception ignore) {
        }
        return chain.proceed(chain.request());
    }
}
