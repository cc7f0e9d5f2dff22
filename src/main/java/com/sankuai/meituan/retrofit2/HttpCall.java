package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.a_2;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A call of a client: makes the request, passes it through the client's interceptors to the call
 * factory, and converts the response body.
 */
public final class HttpCall<T> implements Call<T> {

    /** What a response is read from: its URL, status and headers. */
    public interface CallResponse {
        String url();

        int code();

        String reason();

        List<NameValuePair> headers();
    }

    private final o0 retrofit;
    private final HttpServiceMethod serviceMethod;
    private final Object[] args;
    private final RetrofitRequest fixedRequest;
    private volatile boolean canceled;
    private volatile a_2 rawCall;
    private boolean executed;

    HttpCall(o0 retrofit, HttpServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
        this.fixedRequest = null;
    }

    HttpCall(o0 retrofit, RetrofitRequest request) {
        this.retrofit = retrofit;
        this.serviceMethod = null;
        this.args = null;
        this.fixedRequest = request;
    }

    @Override
    public RetrofitRequest request() {
        try {
            return makeRequest();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    private RetrofitRequest makeRequest() throws IOException {
        return fixedRequest != null ? fixedRequest : serviceMethod.toRequest(args);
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
        List<Interceptor> interceptors = new ArrayList<>(retrofit.interceptors);
        RetrofitRequest request = makeRequest();
        RawResponse raw = new Chain(interceptors, 0, request).proceed(request);
        LogUtils.log(request, raw.code());
        return parse(raw);
    }

    @SuppressWarnings("unchecked")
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
        i<m0, ?> converter = serviceMethod != null ? serviceMethod.responseConverter : null;
        if (converter == null || body == null) {
            return Response.fromSuccess(body, raw);
        }
        try {
            return Response.fromSuccess(converter.a(body), raw);
        } finally {
            body.close();
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        retrofit.executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    callback.onFailure(HttpCall.this, t);
                    return;
                }
                callback.onResponse(HttpCall.this, response);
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
    public HttpCall<T> clone() {
        return fixedRequest != null ? new HttpCall<T>(retrofit, fixedRequest) : new HttpCall<T>(retrofit, serviceMethod, args);
    }

    /** The interceptors in order, then the call factory. */
    private final class Chain implements Interceptor.Chain, Interceptor.a_2 {
        private final List<Interceptor> interceptors;
        private final int index;
        private final RetrofitRequest request;

        Chain(List<Interceptor> interceptors, int index, RetrofitRequest request) {
            this.interceptors = interceptors;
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
            if (index < interceptors.size()) {
                return RawResponse.of(interceptors.get(index).intercept((Interceptor.Chain) new Chain(interceptors, index + 1, request)));
            }
            a_2 call = retrofit.callFactory.get(request);
            rawCall = call;
            return RawResponse.of(call.execute());
        }

        @Override
        public c a(e0 request) throws IOException {
            return proceed((RetrofitRequest) request);
        }
    }
}
