package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A call of an {@link ApiClient}: makes its request, passes it through the client's interceptors
 * and then the call's own to the call factory, and converts a successful response body.
 */
public final class ClientCall<T> implements Call<T> {
    public final RequestFactory requestFactory;
    public final RawCall.Factory callFactory;
    public final Converter<ErrorBody, T> responseConverter;
    public final List<Interceptor> interceptors;
    public final List<Interceptor> callInterceptors;
    public final Executor executor;
    public final String tag;
    private volatile boolean canceled;
    private volatile RawCall rawCall;
    private boolean executed;

    public ClientCall(RequestFactory requestFactory, RawCall.Factory callFactory, Converter<ErrorBody, T> responseConverter, List<Interceptor> interceptors, List<Interceptor> callInterceptors, Executor executor, String tag) {
        this.requestFactory = requestFactory;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
        this.interceptors = interceptors;
        this.callInterceptors = callInterceptors;
        this.executor = executor;
        this.tag = tag;
    }

    @Override
    public RetrofitRequest request() {
        return requestFactory.create();
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        List<Interceptor> all = new ArrayList<>(interceptors);
        all.addAll(callInterceptors);
        RetrofitRequest request = request();
        RawResponse raw = new Chain(all, 0, request).proceed(request);
        LogUtils.log(request, raw.code());
        return parse(raw);
    }

    Response<T> parse(RawResponse raw) throws IOException {
        ErrorBody body = raw.body();
        if (!Utils.isSuccessful(raw.code())) {
            return Response.fromError(body == null ? null : new ResponseErrorBody(body), raw);
        }
        if (raw.code() == 204 || raw.code() == 205) {
            if (body != null) {
                body.close();
            }
            return Response.fromSuccess(null, raw);
        }
        return Response.fromSuccess(body == null ? null : responseConverter.convert(body), raw);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    callback.onFailure(ClientCall.this, t);
                    return;
                }
                callback.onResponse(ClientCall.this, response);
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public ClientCall<T> clone() {
        return new ClientCall<>(requestFactory, callFactory, responseConverter, interceptors, callInterceptors, executor, tag);
    }

    /** The interceptors in order, then the call factory. */
    private final class Chain implements Interceptor.Chain {
        private final List<Interceptor> chainInterceptors;
        private final int index;
        private final RetrofitRequest request;

        Chain(List<Interceptor> chainInterceptors, int index, RetrofitRequest request) {
            this.chainInterceptors = chainInterceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public RetrofitRequest request() {
            return request;
        }

        @Override
        public RawResponse proceed(RetrofitRequest request) throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (index < chainInterceptors.size()) {
                return RawResponse.of(chainInterceptors.get(index).intercept(new Chain(chainInterceptors, index + 1, request)));
            }
            RawCall call = callFactory.get(request);
            rawCall = call;
            return call.execute();
        }
    }
}
