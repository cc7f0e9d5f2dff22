/*
 * Retries an HTTP call down the interceptor chain whenever it throws IOException, sleeping between
 * tries for the delay the retry policy gives. Each intercepted request gets its own attempt from
 * newAttempt. Once that attempt reports a delay of zero or less, the last IOException is rethrown.
 * Other exceptions and non-200 responses pass straight through without retry.
 */
package com.rallavik.android.i18n.client.manager;

import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.rallavik.android.i18n.client.policy.RetryPolicy;

import java.io.IOException;

/**
 * I18n 请求重试拦截器。
 * 请求发生网络异常时，按重试策略给出的延迟重试；延迟不大于 0 时抛出异常。
 */
public final class RetryInterceptor implements Interceptor {

    public final RetryPolicy retryPolicy;

    public RetryInterceptor(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public final RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest request = chain.request();
        String url = request.url();

        // Obtained once per intercepted request; each failed try reads its next delay from this
        // attempt.
        RetryPolicy currentPolicy = retryPolicy.newAttempt();
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                int retryDelay = currentPolicy.getRetryDelay();
                if (retryDelay > 0) {
                    VideoSdkUtils.logWarn("拉取语言包失败，进行重试，retryDelay: {0}, url: {1}",
                            e, retryDelay, url);
                    try {
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    throw e;
                }
            }
        }
    }
}
