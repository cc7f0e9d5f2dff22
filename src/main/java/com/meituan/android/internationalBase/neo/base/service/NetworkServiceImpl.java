/*
 * Sends bridge network requests from Neo pages and reports each one's start as a reporting event.
 * Each request becomes a RequestInfo holding a weak link to its page context, a header map with
 * two added Neo headers, the body and the callback. GET requests go through plainRetrofit, whose
 * chain holds only PlainInterceptor. POST requests go through mainRetrofit, whose chain holds the
 * configured interceptors plus three Main interceptors. Both clients are built by initRetrofit
 * from the shared AppConfig and rebuilt on demand when a field is null, and relative URLs get the
 * configured base URL before either path runs.
 */
package com.meituan.android.internationalBase.neo.base.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.config.AppConfig;
import com.meituan.android.internationalBase.neo.base.network.MainFirstInterceptor;
import com.meituan.android.internationalBase.neo.base.network.MainSecondInterceptor;
import com.meituan.android.internationalBase.neo.base.network.MainThirdInterceptor;
import com.meituan.android.internationalBase.neo.base.network.PlainInterceptor;
import com.meituan.android.internationalBase.neo.base.plugin.PluginCallback;
import com.meituan.android.internationalBase.neo.framework.NeoEnvironment;
import com.meituan.android.internationalBase.neo.framework.compat.BridgeCompat;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.meituan.android.internationalBase.neo.protocol.services.NetworkService;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.d0;
import com.sankuai.meituan.retrofit2.f;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.infra.commons.utils.CompassUtils;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public final class NetworkServiceImpl implements NetworkService {

    /**
     * Declares the two calls used here: a GET taking the already resolved URL and a header map,
     * and a POST that also sends a body.
     */
    public interface IRequestService {
        @GET
        Call<k0> get(@Url String url, @HeaderMap Map<String, Object> headers);

        @POST
        Call<k0> post(@Url String url, @HeaderMap Map<String, Object> headers, @Body d0 body);
    }

    /**
     * Captures one request when it is created. The constructor reports a "start" event with time
     * 0, so no duration value is attached. It then copies the JSON headers into a map and adds
     * neo_kernel_type and neo_user_agent from the page's compat object, overwriting any caller
     * header that uses either key.
     */
    public final class RequestInfo {
        /**
         * Held weakly so a pending request does not keep a closed page alive; isActive treats a
         * cleared reference as inactive.
         */
        public final WeakReference<ActivityContext> activityRef;
        public final HashMap headers;
        public final JsonObject body;
        public final String url;
        public final f<k0> callback;
        public final long createdTime = System.currentTimeMillis();

        public RequestInfo(BridgeContext bridgeContext, String url, JsonObject headers, JsonObject body, f callback) {
            reportEvent(NetworkServiceImpl.this, bridgeContext, "start", url, 0L);
            this.activityRef = new WeakReference<>(bridgeContext);
            this.url = url;
            this.headers = GlobalJsonUtils.jsonToMap(headers);
            this.headers.put("neo_kernel_type", ((BridgeCompat) bridgeContext.getCompat()).getKernelType());
            this.headers.put("neo_user_agent", ((BridgeCompat) bridgeContext.getCompat()).getUserAgent());
            this.body = body;
            this.callback = callback;
        }

        /** True while the request still has a callback and a live (or preloading) page to deliver to. */
        public static boolean isActive(RequestInfo requestInfo) {
            // Two page states count as live: no activity attached while the page config is marked
            // preload, or an attached activity that is neither finishing nor destroyed. For
            // example, a preloading page with no activity yet passes, while a page whose activity
            // has started finishing fails even though its callback is still set.
            return requestInfo.callback != null && requestInfo.activityRef != null && requestInfo.activityRef.get() != null && ((requestInfo.activityRef.get().getActivity() == null && requestInfo.activityRef.get().getConfigProvider().getConfig().isPreload()) || (requestInfo.activityRef.get().getActivity() != null && !requestInfo.activityRef.get().getActivity().isFinishing() && !requestInfo.activityRef.get().getActivity().isDestroyed()));
        }
    }

    /**
     * Volatile so a client built by initRetrofit on one thread is seen by requests on another;
     * doPost uses this one and doGet uses plainRetrofit.
     */
    public volatile m0 mainRetrofit;
    public volatile m0 plainRetrofit;

    public NetworkServiceImpl() {
        // The listener is registered before the clients are built and receives this instance.
        CompassUtils.getInstance().listenCompassChangeEvent(new CompassChangeListener(this));
        initRetrofit();
    }

    /**
     * Sends nothing when activityContext is null. The action picks the event name: "start" gives
     * neo_network_start, "succ" gives neo_network_succ, and every other string, "fail" included,
     * falls through to neo_network_fail. When time is positive, the milliseconds elapsed since it
     * are sent as the value, so a request created at 1000 and reported at 1250 sends 250.
     */
    public static void reportEvent(NetworkServiceImpl networkServiceImpl, ActivityContext activityContext, String action, String url, long time) {
        networkServiceImpl.getClass();
        if (activityContext != null) {
            char c = 65535;
            int hashCode = action.hashCode();
            if (hashCode != 3135262) {
                if (hashCode != 3541570) {
                    if (hashCode == 109757538 && action.equals("start")) {
                        c = 0;
                    }
                } else if (action.equals("succ")) {
                    c = 1;
                }
            } else if (action.equals("fail")) {
                c = 2;
            }
            String eventName = c != 0 ? c != 1 ? "neo_network_fail" : "neo_network_succ" : "neo_network_start";
            ReportBuilder report = ReportBuilder.create();
            report.setContext(activityContext);
            report.setName(eventName);
            report.put(url, "path");
            if (time > 0) {
                report.setValue((float) (System.currentTimeMillis() - time));
            }
            report.send();
        }
    }

    /** Prefixes URLs without a host with the configured base URL. */
    public static String resolveUrl(String url) {
        // A URL that fails to parse is also prefixed rather than rejected. For example,
        // "/pay/info" has no host and becomes the base URL followed by "/pay/info", while a URL
        // with a scheme and host is returned unchanged.
        try {
            String host = new URI(url).getHost();
            if (host == null || host.isEmpty()) {
                return ((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getBaseUrl() + url;
            }
        } catch (URISyntaxException ignored) {
            url = ((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getBaseUrl() + url;
        }
        return url;
    }

    /**
     * Builds both clients from the current AppConfig with the same call factory, base URL and
     * converter. In the main chain the configured interceptors, when the check on them passes,
     * come first, followed by MainFirstInterceptor, MainSecondInterceptor and MainThirdInterceptor
     * in that order. The plain chain has PlainInterceptor alone. Each field is assigned only after
     * its client is fully built.
     */
    public final void initRetrofit() {
        com.sankuai.meituan.retrofit2.raw.a_2.a_3 callFactory = ((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getCallFactory();
        ArrayList interceptors = new ArrayList<>();
        ArrayList configInterceptors = ((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getInterceptors();
        if (!com.huawei.secure.android.common.encrypt.aes.a_2.l(configInterceptors)) {
            interceptors.addAll(configInterceptors);
        }
        interceptors.add(new MainFirstInterceptor());
        interceptors.add(new MainSecondInterceptor());
        interceptors.add(new MainThirdInterceptor());
        m0.e builder = new m0.e();
        builder.e(((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getBaseUrl());
        builder.g(callFactory);
        builder.d(interceptors);
        builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        this.mainRetrofit = builder.f();

        ArrayList interceptorsPlain = new ArrayList<>();
        interceptorsPlain.add(new PlainInterceptor());
        m0.e builderPlain = new m0.e();
        builderPlain.e(((AppConfig) NeoEnvironment.getInstance().getNetworkConfig()).getBaseUrl());
        builderPlain.g(callFactory);
        builderPlain.d(interceptorsPlain);
        builderPlain.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        this.plainRetrofit = builderPlain.f();
    }

    /**
     * Does nothing, and never calls the callback, when bridgeContext is null or url is empty. The
     * URL is resolved before RequestInfo is built, so the start event and the request both carry
     * the full URL. The response goes to a GetResponseCallback that holds the RequestInfo.
     */
    public final void doGet(BridgeContext bridgeContext, String url, @Nullable JsonObject headers, PluginCallback callback) {
        if (bridgeContext != null && !TextUtils.isEmpty(url)) {
            RequestInfo requestInfo = new RequestInfo(bridgeContext, resolveUrl(url), headers, (JsonObject) null, callback);
            Request.Builder builder = new Request.Builder().url(requestInfo.url);
            if (requestInfo.headers != null) {
                for (String key : (Set<String>) requestInfo.headers.keySet()) {
                    builder.header(key, String.valueOf(requestInfo.headers.get(key)));
                }
            }
            // Rebuilds both clients when the plain one is null, so the call below has a client.
            if (NetworkServiceImpl.this.plainRetrofit == null) {
                NetworkServiceImpl.this.initRetrofit();
            }
            NetworkServiceImpl.this.plainRetrofit.e(IRequestService.class).get(requestInfo.url, requestInfo.headers).k(new GetResponseCallback(requestInfo));
        }
    }

    /**
     * Uses the same guard as doGet. The body is sent as its JSON text, and a null body is sent as
     * "{}". The media type defaults to JSON in UTF-8 and is replaced by the map's "Content-Type"
     * value when that exact key is present, so a caller header Content-Type: text/plain sends the
     * bytes under that type.
     */
    public final void doPost(BridgeContext bridgeContext, String url, @HeaderMap JsonObject headers, @Nullable JsonObject body, f callback) {
        if (bridgeContext != null && !TextUtils.isEmpty(url)) {
            RequestInfo requestInfo = new RequestInfo(bridgeContext, resolveUrl(url), headers, body, callback);
            JsonElement requestJson = requestInfo.body;
            byte[] data = (requestJson == null ? new JsonObject() : requestJson).toString().getBytes();
            String mediaType = "application/json; charset=UTF-8";
            if (requestInfo.headers.containsKey("Content-Type")) {
                mediaType = String.valueOf(requestInfo.headers.get("Content-Type"));
            }
            f0 requestBody = com.dianping.logreportswitcher.utils.e.d(mediaType, data);
            if (mainRetrofit == null) {
                NetworkServiceImpl.this.initRetrofit();
            }
            mainRetrofit.e(IRequestService.class).post(requestInfo.url, requestInfo.headers, requestBody).k(new PostResponseCallback(requestInfo));
        }
    }
}
