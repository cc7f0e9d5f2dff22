/*
 * Sends GET and POST requests for a hybrid container through two retrofit clients and reports
 * start, success and failure metrics for them. Each request is wrapped in a NetworkRequestHolder,
 * and the path is first resolved against the configured base URL. The holder adds kernel type and
 * user agent headers, records the start time and reports the start metric. GET uses retrofitSimple
 * and POST uses retrofit. initRetrofit builds both clients together, from the constructor and
 * again lazily if either field is null. The holder keeps only a weak reference to the context, and
 * isActive tells whether that context and the callback can still take a result.
 */
package com.meituan.android.neohybrid.app.base.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.CollectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.config.CashierNeoConfig;
import com.meituan.android.neohybrid.app.base.network.ContentTypeInterceptor;
import com.meituan.android.neohybrid.app.base.network.ReportInterceptor;
import com.meituan.android.neohybrid.app.base.network.SimpleRequestInterceptor;
import com.meituan.android.neohybrid.app.base.network.WrapHeaderInterceptor;
import com.meituan.android.neohybrid.app.base.plugin.NeoRequestCallback;
import com.meituan.android.neohybrid.framework.NeoHybrid;
import com.meituan.android.neohybrid.framework.compat.KernelCompat;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.context.INeoContext;
import com.meituan.android.neohybrid.protocol.services.NetworkService;
import com.meituan.android.neohybrid.protocol.utils.JsonUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.l0;
import com.sankuai.meituan.retrofit2.n0;
import com.sankuai.sailor.infra.commons.utils.InfraUtils;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public final class NetworkServiceImpl implements NetworkService {

    /**
     * Client for POST requests, carrying the configured interceptors; volatile so a client rebuilt
     * on one thread is seen by others.
     */
    public volatile n0 retrofit;
    /**
     * Client for GET requests, with only SimpleRequestInterceptor.
     */
    public volatile n0 retrofitSimple;

    public NetworkServiceImpl() {
        // Registers a handler bound to this instance for compass change events before the clients
        // are first built.
        InfraUtils.getCompassProvider().listenCompassChangeEvent(new CompassChangeHandler(this));

        initRetrofit();
    }


    public final void requestGet(NeoContext neoContext, String str, @Nullable JsonObject jsonObject, NeoRequestCallback callback) {
        // A null context or an empty URL drops the request without any callback or report.
        if (neoContext == null || TextUtils.isEmpty(str)) {
            return;
        }
        NetworkRequestHolder networkRequestHolder = new NetworkRequestHolder(neoContext, resolveUrl(str), jsonObject, null, callback);
        Request.Builder builder = new Request.Builder().url(networkRequestHolder.url);
        if (networkRequestHolder.headers != null) {
            for (String str2 : (Set<String>) networkRequestHolder.headers.keySet()) {
                builder.header(str2, String.valueOf(networkRequestHolder.headers.get(str2)));
            }
        }
        // Rebuilds both clients, not only this one, if the field is still null.
        if (this.retrofitSimple == null) {
            initRetrofit();
        }
        this.retrofitSimple.e(IRequestService.class).get(networkRequestHolder.url, networkRequestHolder.headers).D(new GetResponseCallback(networkRequestHolder));
    }

    public final void requestPost(NeoContext neoContext, String str, @HeaderMap JsonObject jsonObject, @Nullable JsonObject jsonObject2, com.sankuai.meituan.retrofit2.f callback) {
        if (neoContext == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        NetworkRequestHolder networkRequestHolder = new NetworkRequestHolder(neoContext, resolveUrl(str), jsonObject, jsonObject2, callback);
        JsonElement body = networkRequestHolder.body;
        // A null body is sent as an empty JSON object, {}, encoded with the platform default
        // charset.
        byte[] bytes = (body == null ? new JsonObject() : body).toString().getBytes();
        String str2 = "application/json; charset=UTF-8";
        // A Content-Type given in the caller's headers replaces the default JSON type for the
        // body.
        if (networkRequestHolder.headers.containsKey("Content-Type")) {
            str2 = String.valueOf(networkRequestHolder.headers.get("Content-Type"));
        }
        g0 requestBody = com.facebook.react.modules.network.f.d(str2, bytes);
        if (this.retrofit == null) {
            initRetrofit();
        }
        this.retrofit.e(IRequestService.class).post(networkRequestHolder.url, networkRequestHolder.headers, requestBody).D(new PostResponseCallback(networkRequestHolder));
    }

    /**
     * Builds both clients on the same call factory, base URL and Gson converter. The POST client's
     * interceptors are added in this order: those from the config first, then
     * WrapHeaderInterceptor, ReportInterceptor and ContentTypeInterceptor. The GET client has only
     * SimpleRequestInterceptor. Each call replaces both fields.
     */
    public final void initRetrofit() {
        WrapHeaderInterceptor wrapHeaderInterceptor;
        ReportInterceptor reportInterceptor;
        ContentTypeInterceptor contentTypeInterceptor;

        com.sankuai.meituan.retrofit2.raw.a_2.a_3 builder = ((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getCallFactory();
        ArrayList interceptors = new ArrayList<>();
        // 用于 POST 请求
        ArrayList list = ((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getInterceptors();
        if (!CollectionUtils.isEmpty(list)) {
            interceptors.addAll(list);
        }
        wrapHeaderInterceptor = new WrapHeaderInterceptor();
        interceptors.add(wrapHeaderInterceptor);
        reportInterceptor = new ReportInterceptor();
        interceptors.add(reportInterceptor);
        contentTypeInterceptor = new ContentTypeInterceptor();
        interceptors.add(contentTypeInterceptor);

        n0.e retrofitBuilder = new n0.e();
        retrofitBuilder.e(((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getBaseUrl());
        retrofitBuilder.g(builder);
        retrofitBuilder.d(interceptors);
        retrofitBuilder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        this.retrofit = retrofitBuilder.f();

        // 用于 GET 请求
        ArrayList interceptors2 = new ArrayList<>();
        interceptors2.add(new SimpleRequestInterceptor());
        n0.e retrofitBuilder2 = new n0.e();
        retrofitBuilder2.e(((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getBaseUrl());
        retrofitBuilder2.g(builder);
        retrofitBuilder2.d(interceptors2);
        retrofitBuilder2.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        this.retrofitSimple = retrofitBuilder2.f();
    }

    /**
     * Prefixes the configured base URL when the string has no host or cannot be parsed as a URI.
     * For example, the path api/pay has no host and becomes the base URL followed directly by
     * api/pay, with no slash inserted, while an absolute URL with a host is returned unchanged.
     */
    public static String resolveUrl(String str) {
        String url = str;
        try {
            String host = new URI(url).getHost();
            if (host == null || host.isEmpty()) {
                url = ((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getBaseUrl() + str;
            }
        } catch (URISyntaxException unused) {
            url = ((CashierNeoConfig) NeoHybrid.getInstance().getConfig()).getBaseUrl() + str;
        }
        return url;
    }

    public interface IRequestService {
        @POST
        Call<l0> post(@Url String str,
                      @HeaderMap Map<String, Object> map,
                      @Body e0 requestBody);

        @GET
        Call<l0> get(@Url String str, @HeaderMap Map<String, Object> map);
    }

    /**
     * Maps status start, succ or fail to its metric name, and any other status falls back to
     * neo_network_fail. A null context reports nothing.
     */
    public static void reportNetworkEvent(NetworkServiceImpl networkServiceImpl, INeoContext context, String status, String uri, long startTime) {
        if (context != null) {
            String str = "neo_network_fail";
            switch (status) {
                case "start":
                    str = "neo_network_start";
                    break;
                case "succ":
                    str = "neo_network_succ";
                    break;
                case "fail":
                    str = "neo_network_fail";
                    break;
            }

            List<Float> values = new ArrayList<>();
            // A start time of zero or less sends no duration, as for the start event; otherwise
            // the single value is the elapsed milliseconds, e.g. started at 1000 and reported at
            // 1300 gives 300.
            if (startTime > 0) {
                values.add((float) (System.currentTimeMillis() - startTime));
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("path", uri);
            // Uses the report service from the global NeoHybrid instance rather than from the
            // context.
            AnalyticsReporter reportService = (AnalyticsReporter) NeoHybrid.getInstance().getServices().getReportService();
            reportService.reportMetric(context, str, jsonObject, values);
        }
    }

    /**
     * Per-request state built by the request methods and handed to the response callbacks.
     */
    public final class NetworkRequestHolder {
        public final String url;
        public final HashMap headers;
        public final JsonObject body;
        /**
         * Weak, so a pending request does not keep the container context reachable.
         */
        public final WeakReference<INeoContext> contextRef;
        public final com.sankuai.meituan.retrofit2.f<l0> callback;
        /**
         * Captured when the holder is created, just before the request is sent.
         */
        public final long startTime = System.currentTimeMillis();

        public NetworkRequestHolder(NeoContext neoContext, String url, JsonObject headers, JsonObject body, com.sankuai.meituan.retrofit2.f callback) {
            // Reports the start metric with start time 0, so it carries no duration.
            NetworkServiceImpl.reportNetworkEvent(NetworkServiceImpl.this, neoContext, "start", url, 0);
            this.contextRef = new WeakReference<>(neoContext);
            this.url = url;
            // Kernel type and user agent are put after the caller headers, replacing any caller
            // entry with the same name.
            HashMap hashMap = JsonUtils.toHashMap(headers);
            this.headers = hashMap;
            hashMap.put("neo_kernel_type", ((KernelCompat) neoContext.getKernelCompat()).getKernel());
            this.headers.put("neo_user_agent", ((KernelCompat) neoContext.getKernelCompat()).getUserAgent());
            this.body = body;
            this.callback = callback;
        }

        /**
         * True only when a callback is set, the context is still reachable, and either it has no
         * activity but is a preloaded container, or its activity is neither finishing nor
         * destroyed.
         */
        public static boolean isActive(NetworkRequestHolder networkRequestHolder) {
            return networkRequestHolder.callback != null && networkRequestHolder.contextRef != null && networkRequestHolder.contextRef.get() != null &&
                    ((networkRequestHolder.contextRef.get().getActivity() == null && networkRequestHolder.contextRef.get().getContainerInfo().getParams().isPreload()) || (networkRequestHolder.contextRef.get().getActivity() != null && !networkRequestHolder.contextRef.get().getActivity().isFinishing() && !networkRequestHolder.contextRef.get().getActivity().isDestroyed()));
        }
    }
}
