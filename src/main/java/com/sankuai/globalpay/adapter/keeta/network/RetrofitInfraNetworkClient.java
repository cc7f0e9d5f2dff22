/*
 * Builds a Retrofit client whose interceptors are one RequestInterceptor per NetworkExecutor,
 * added in list order. get3 and post2 start calls whose outcomes ResponseCallbackAdapter converts
 * into HttpResponse2 for the caller's callback. Inside each interceptor, the chain's request is
 * turned into an HttpRequest2. The executor is then handed a RequestRetrier to forward it, and its
 * HttpResponse2 is converted back for the chain. The static helpers convert headers and bodies in
 * both directions, and RawBodyWrapper lets a body taken from the chain go back out as the same
 * object instead of a copy.
 */
package com.sankuai.globalpay.adapter.keeta.network;

import com.sankuai.globalpay.service.container.neo.base.service.GetRequestCallback;
import com.sankuai.globalpay.service.container.neo.base.service.PostRequestCallback;
import com.sankuai.globalpay.service.registry.net.HttpHeader;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.NetworkExecutor;
import com.sankuai.globalpay.service.registry.net.RawBody;
import com.sankuai.globalpay.service.registry.net.RequestBody2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.registry.net.ResponseMarker;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.g;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.meituan.retrofit2.r;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类是对 sankuai.meituan.retrofit2 的封装.
 */
public final class RetrofitInfraNetworkClient implements ResponseMarker {

    /**
     * Created once in the constructor; get3 and post2 both issue their calls through it.
     */
    public final IRequestService requestService;

    // 定义一个内部接口，用于 Retrofit 接收返回参数
    public interface IRequestService {
        @GET
        Call<m0> get(@Url String url, @HeaderMap Map<String, Object> headers);

        @POST
        Call<m0> post(@Url String url, @HeaderMap Map<String, Object> headers,
                      @Body f0 body);
    }

    /**
     * An empty executor list adds no interceptors; a null list or a null rawRequest throws
     * NullPointerException here.
     */
    public RetrofitInfraNetworkClient(String baseUrl, RawRequestHolder rawRequest, ArrayList<NetworkExecutor> executorList) {
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        for (NetworkExecutor executor : executorList) {
            interceptors.add(new RequestInterceptor(executor));
        }

        // 初始化 Retrofit 客户端
        o0.e builder = new o0.e().e(baseUrl);
        builder.g(rawRequest.getRaw());
        builder.d(interceptors);
        builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());

        // 创建网络请求接口的实例
        this.requestService = builder.f().e(IRequestService.class);

    }

    /**
     * The raw HashMap is passed as the header map unchanged. The result arrives only through
     * callback, wrapped in ResponseCallbackAdapter.
     */
    public final void get3(String absoluteUrl, HashMap headerMap, final GetRequestCallback callback) {
        Call<m0> getProductsCall = requestService.get(absoluteUrl, headerMap);
        getProductsCall.k(new ResponseCallbackAdapter(callback));
    }

    public final void post2(String absoluteUrl, final HashMap headerMap, final RawBody bodyMap,
                            final PostRequestCallback callback) {
        // The body is converted before the call is created, so a conversion IOException surfaces
        // here as IllegalStateException and no request is sent.
        Call<m0> post = requestService.post(absoluteUrl, headerMap, toRequestBody(bodyMap));
        post.k(new ResponseCallbackAdapter(callback));
    }

    /**
     * A null list gives an empty list. Order and duplicates are kept, so two Set-Cookie entries
     * become two HttpHeaders.
     */
    public static ArrayList<HttpHeader> convertHeaders(List<? extends NameValuePair> headers) {
        ArrayList<HttpHeader> httpHeaderList = new ArrayList<>();
        if (headers == null) {
            return httpHeaderList;
        }
        for (NameValuePair h : headers) {
            httpHeaderList.add(new HttpHeader(h.getName(), h.getValue()));
        }
        return httpHeaderList;
    }

    public static ArrayList<r> toRetrofitHeaders(List<HttpHeader> headers) {
        ArrayList<r> nameValuePairList = new ArrayList<>();
        if (headers == null) {
            return nameValuePairList;
        }
        for (HttpHeader h : headers) {
            nameValuePairList.add(new r(h.getName(), h.getValue()));
        }
        return nameValuePairList;
    }

    /**
     * URL, status, message and headers are always copied. Body and error message are set only when
     * the response has a body.
     */
    public static HttpResponse2 fromRetrofitResponse(Response responseBody) {
        HttpResponse2.ResponseBuilder builder = new HttpResponse2.ResponseBuilder();
        builder.setUrl(responseBody.i());
        builder.setStatusCode(responseBody.b());
        builder.setMessage(responseBody.g());
        builder.setHeaders(convertHeaders(responseBody.e()));
        m0 errorBody = (m0) responseBody.a();
        if (errorBody != null) {
            builder.setBody(errorBody.q());
            builder.setErrorMessage(errorBody.d());
        }
        return builder.build();
    }

    /**
     * Hands a Retrofit call's outcome to the caller's callback, the response converted by
     * fromRetrofitResponse.
     */
    public static final class ResponseCallbackAdapter implements g<m0> {
        public final ResponseCallback callback;

        public ResponseCallbackAdapter(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<m0> call, Response<m0> response) {
            callback.onResponse(fromRetrofitResponse(response));
        }

        @Override
        public void onFailure(Call<m0> call, Throwable t) {
            // Failures pass the Throwable through unchanged; no HttpResponse2 is built.
            callback.onFailure(t);
        }
    }

    /**
     * The executor decides whether and how often to call RequestRetrier.proceed. Whatever
     * HttpResponse2 it returns, real or its own, is converted into the chain's response.
     */
    public static final class RequestInterceptor implements Interceptor {
        public final NetworkExecutor executor;

        public RequestInterceptor(NetworkExecutor executor) {
            this.executor = executor;
        }

        @Override
        public c intercept(Interceptor.a_2 chain) throws IOException {
            e0 input = chain.request();
            HttpRequest2.RequestBuilder requestBuilder = new HttpRequest2.RequestBuilder();
            requestBuilder.setUrl(input.l());
            requestBuilder.setMethod(input.h());
            requestBuilder.setHeaders(convertHeaders(input.d()));
            // The chain's body is wrapped, not copied. If the executor forwards the request
            // unchanged, toRequestBody hands this same body object back to the chain.
            requestBuilder.setBody(new RawBodyWrapper(input.a()));
            requestBuilder.setTimeoutMs(input.timeout());
            HttpRequest2 request = requestBuilder.build();
            RequestRetrier retrier = new RequestRetrier(request, chain);
            HttpResponse2 response = executor.execute(retrier);

            c.a_2 responseBuilder =
                    new c.a_2();
            responseBuilder.h(response.getUrl());
            responseBuilder.d(response.getStatusCode());
            responseBuilder.f(response.getMessage());
            responseBuilder.e(toRetrofitHeaders(response.getHeaders()));
            if (response.getBody() != null) {
                // The length passed on is the UTF-8 byte count, not the character count: "é" is
                // one character but gives length 2. With no body, the error message is dropped
                // too.
                byte[] rawData = response.getBody().getBytes("UTF-8");
                String errMessage = response.getErrorMessage();
                m0 errorBody = m0.f(rawData.length, new ByteArrayInputStream(rawData), errMessage);
                responseBuilder.b(errorBody);
            }
            return responseBuilder.c();

        }
    }

    public static f0 toRequestBody(final RequestBody2 requestBody2) {
        if (requestBody2 == null) {
            return null;
        }

        // A wrapper returns its inner body as is, and a wrapper around null yields null.
        if (requestBody2 instanceof RawBodyWrapper) {
            return ((RawBodyWrapper) requestBody2).body;
        }

        // 如果到这里, requestBody2 是其它来源产生的 RequestBody
        // 将其拷贝一份并封装成 f0
        byte[] bodyData = null;
        try {
            bodyData = requestBody2.toBytes();
            // Any other body is read fully into memory and rebuilt with its own content type.
            return com.sankuai.meituan.retrofit2.f0.c(requestBody2.contentType(), bodyData);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to build request body", e);
        }
    }

    /**
     * Each toBytes call writes the whole wrapped body into a fresh in-memory stream. A null body
     * gives an empty array and a null content type.
     */
    public static final class RawBodyWrapper implements RequestBody2 {

        public final f0 body;

        public RawBodyWrapper(final f0 body) {
            this.body = body;
        }

        @Override
        public byte[] toBytes() throws IOException {
            f0 body = this.body;
            if (body == null) {
                return new byte[0];
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            body.writeTo(os);
            return os.toByteArray();
        }

        @Override
        public String contentType() {
            f0 body = this.body;
            return body == null ? null : body.contentType();
        }
    }

}
