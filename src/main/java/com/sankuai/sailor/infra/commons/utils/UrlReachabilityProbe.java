/*
 * OnSubscribe that sends one blocking HEAD request to its URL through NetworkStatusCheckUtil's
 * shared client. It emits true or false for any HTTP response and an error for a transport
 * failure. try-with-resources closes the response.
 */
package com.sankuai.sailor.infra.commons.utils;

import com.android.meituan.multiprocess.TunnelLogger;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public final  class UrlReachabilityProbe implements Observable.OnSubscribe<Boolean> {
    public final String url;

    public UrlReachabilityProbe(String url) {
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        Request request = new Request.Builder()
                .url(url)
                .head()
                .build();
        try (Response response = NetworkStatusCheckUtil.httpClient.newCall(request).execute()) {
            // 2xx and 3xx redirect codes count as reachable. For example 301 gives true, while 404
            // or 500 gives false and completes normally.
            subscriber.onNext(response.isSuccessful() || response.isRedirect());
            subscriber.onCompleted();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("NetworkStatusCheckUtil", "检测失败: " + url, e);
            subscriber.onError(e);
        }
    }
}
