/*
 * Makes ClientCalls over an o0's call factory, interceptors and executor, with no call
 * interceptors and no tag. One form rebuilds the request from a service method and its arguments
 * each time one is asked for; the other takes a ready request and returns its body unconverted.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A call of an {@link o0}: a {@link ClientCall} over the client's call factory, interceptors and
 * background executor.
 */
public final class HttpCall<T> extends ClientCall<T> {

    /** What a response is read from: its URL, status and headers. */
    public interface CallResponse {
        String url();

        int code();

        String reason();

        List<NameValuePair> headers();
    }

    private final o0 retrofit;

    HttpCall(o0 retrofit, final HttpServiceMethod serviceMethod, final Object[] args) {
        this(retrofit, new RequestFactory() {
            @Override
            public RetrofitRequest create() {
                try {
                    // A failure to build the request surfaces as RuntimeException, which enqueue
                    // hands to onFailure.
                    return serviceMethod.toRequest(args);
                } catch (IOException e) {
                    throw new RuntimeException("Unable to create request.", e);
                }
            }
        }, serviceMethod.responseConverter);
    }

    HttpCall(o0 retrofit, RetrofitRequest request) {
        // A null converter makes parse hand the raw body back as the value.
        this(retrofit, new PageSpeedRequestFactory(request), null);
    }

    private HttpCall(o0 retrofit, RequestFactory requestFactory, i<? super ErrorBody, ?> responseConverter) {
        super(requestFactory, retrofit.callFactory, responseConverter, retrofit.interceptors, Collections.<Interceptor>emptyList(), retrofit.executor, null);
        this.retrofit = retrofit;
    }

    @Override
    public HttpCall<T> clone() {
        // Reuses the same request factory and converter, so the copy builds its request afresh
        // when run.
        return new HttpCall<>(retrofit, requestFactory, responseConverter);
    }
}
