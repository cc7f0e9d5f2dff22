package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.a_2;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A call of an {@link ApiClient} or an {@link o0}: makes its request, passes it through the
 * client's interceptors and then the call's own to the call factory, and converts a successful
 * response body (a call without a converter hands the body over as it is).
 */
public class ClientCall<T> implements Call<T> {
    public final RequestFactory requestFactory;
    public final a_2.a_3 callFactory;
    public final i<? super ErrorBody, ?> responseConverter;
    public final List<Interceptor> interceptors;
    public final List<Interceptor> callInterceptors;
    public final Executor executor;
    public final String tag;
    private volatile boolean canceled;
    private volatile a_2 rawCall;
    private boolean executed;

    public ClientCall(RequestFactory requestFactory, a_2.a_3 callFactory, i<? super ErrorBody, ?> responseConverter, List<Interceptor> interceptors, List<Interceptor> callInterceptors, Executor executor, String tag) {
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

    @SuppressWarnings("unchecked")
    Response<T> parse(RawResponse raw) throws IOException {
        ErrorBody body = raw.body();
        if (!Utils.isSuccessful(raw.code())) {
            // Read whole here, as Retrofit buffers an error body: a failed read fails the call
            // with its IOException, and the caller reads the body later without network I/O.
            return Response.fromError(body == null ? null
                    : (ResponseErrorBody) BuiltInConverters.BufferingResponseBodyConverter.INSTANCE.convert(body), raw);
        }
        if (raw.code() == 204 || raw.code() == 205) {
            if (body != null) {
                body.close();
            }
            return Response.fromSuccess(null, raw);
        }
        if (responseConverter == null || body == null) {
            return Response.fromSuccess((T) body, raw);
        }
        T value = (T) responseConverter.a(body);
        if (value != body) {
            body.close();
        }
        return Response.fromSuccess(value, raw);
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
        a_2 call = rawCall;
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
    private final class Chain implements Interceptor.Chain, Interceptor.a_2 {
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
                return RawResponse.of(chainInterceptors.get(index).intercept((Interceptor.Chain) new Chain(chainInterceptors, index + 1, request)));
            }
            a_2 call = callFactory.get(request);
            rawCall = call;
            return RawResponse.of(call.execute());
        }

        @Override
        public c a(e0 request) throws IOException {
            return proceed((RetrofitRequest) request);
        }
    }
}
