/*
 * Sends the container's HTTP requests through two lazily built clients: one with timeout,
 * common-header and kernel-info interceptors for POST, and one with only cookie saving for GET.
 * Each call resolves a relative path against the base URL and wraps it in a RequestContext2, which
 * records the start time, reports a start metric and turns params into headers. The request then
 * goes out with a GetRequestCallback or PostRequestCallback. Those callbacks use
 * RequestContext2.isActive to drop results for dead pages and reportStatus to log success or
 * failure with elapsed time.
 */
package com.sankuai.globalpay.service.container.neo.base.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dianping.nvlbservice.ServiceLocator;
import com.dianping.nvlbservice.n;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.adapter.keeta.network.RetrofitInfraNetworkClient;
import com.sankuai.globalpay.service.container.neo.base.network.CommonHeaderInterceptor;
import com.sankuai.globalpay.service.container.neo.base.network.CookieSaveInterceptor;
import com.sankuai.globalpay.service.container.neo.base.network.KernelInfoInterceptor;
import com.sankuai.globalpay.service.container.neo.base.network.TimeoutInterceptor;
import com.sankuai.globalpay.service.container.neo.base.plugin.DocPrefetchCallback;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatRustBridge;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.protocol.services.ServiceMarker;
import com.sankuai.globalpay.service.registry.net.RawBody;
import com.sankuai.globalpay.service.registry.net.RequestMarker;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.registry.net.ResponseMarker;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class NeoNetworkService implements ServiceMarker {

    /**
     * Volatile so a rebuild by the environment listener is seen by later requests; both stay null
     * until initClients first runs.
     */
    public volatile ResponseMarker interceptedClient;
    public volatile ResponseMarker plainClient;

    public NeoNetworkService() {
        // The clients are rebuilt whenever the host's environment changes; a request that still
        // finds its client null builds both clients itself.
        ServiceLocator.getEnvService().setListener(new ServiceCallback() {
            @Override
            public void run() {
                NeoNetworkService.this.initClients();
            }
        });
    }

    /**
     * Creates both clients from the same base URL and request marker; each call replaces the
     * previous clients outright.
     */
    public void initClients() {
        RequestMarker networkClient = NeoFramework.getContext().getNetwork().getRequestMarker();
        ArrayList interceptors = new ArrayList<>();
        ArrayList onCreateInterceptors = NeoFramework.getContext().getNetwork().getInterceptors();
        // Host interceptors, when a_2.i does not reject the list, are placed first, followed by
        // the three built-in ones.
        if (!com.dianping.logreportswitcher.utils.a_2.i(onCreateInterceptors)) {
            interceptors.addAll(onCreateInterceptors);
        }
        interceptors.add(new TimeoutInterceptor());
        interceptors.add(new CommonHeaderInterceptor());
        interceptors.add(new KernelInfoInterceptor());
        this.interceptedClient = n.k().createClient(NeoFramework.getContext().getNetwork().getBaseUrl(), networkClient, interceptors);

        // The GET client gets a fresh list holding only the cookie-saving interceptor, none of the
        // host or header interceptors.
        ArrayList plainInterceptors = new ArrayList<>();
        plainInterceptors.add(new CookieSaveInterceptor());
        this.plainClient = n.k().createClient(NeoFramework.getContext().getNetwork().getBaseUrl(), networkClient, plainInterceptors);
    }

    /**
     * An empty or null path returns without any callback or metric. The params object becomes
     * request headers rather than query values.
     */
    public void requestGet(@Nullable final NeoFrameworkContext fmContext, String path, @Nullable JsonObject params, DocPrefetchCallback docPrefetchCallback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RequestContext2 requestContext = new RequestContext2(fmContext, resolveUrl(path), params, null, docPrefetchCallback);
        // The request context is built and its start metric reported before any client exists;
        // initClients runs only if no client has been built yet.
        if (this.plainClient == null) {
            initClients();
        }

        ((RetrofitInfraNetworkClient) this.plainClient).get3(requestContext.path, requestContext.headers, new GetRequestCallback(requestContext));
    }

    public void requestPost(@Nullable final NeoFrameworkContext fmContext, String path, @Nullable JsonObject params, @Nullable JsonObject body, ResponseCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        path = resolveUrl(path);

        RequestContext2 requestContext = new RequestContext2(fmContext, path, params, body, callback);
        // A null body is sent as "{}"; the text is encoded with the platform's default charset.
        byte[] requestBody = (requestContext.body == null ? new JsonObject() : requestContext.body).toString().getBytes();
        // A Content-Type entry in params wins; otherwise JSON in UTF-8 is declared.
        String mediaType = requestContext.headers.containsKey("Content-Type") ? String.valueOf(requestContext.headers.get("Content-Type")) : "application/json; charset=UTF-8";
        RawBody rawBody = new RawBody(mediaType, requestBody);
        // Only interceptedClient is checked, but initClients rebuilds both clients.
        if (this.interceptedClient == null) {
            initClients();
        }
        ((RetrofitInfraNetworkClient) this.interceptedClient).post2(requestContext.path, requestContext.headers, rawBody, new PostRequestCallback(requestContext));
    }

    /**
     * A URL that has a host is returned as is; otherwise the base URL is prefixed by plain
     * concatenation, so "/pay/info" with base B becomes B + "/pay/info". Text that fails URI
     * parsing, such as one containing a space, is prefixed the same way.
     */
    public static String resolveUrl(String url) {
        try {
            String host = new URI(url).getHost();
            if (host == null || host.isEmpty()) {
                return NeoFramework.getContext().getNetwork().getBaseUrl() + url;
            }
            return url;
        } catch (URISyntaxException e) {
            return NeoFramework.getContext().getNetwork().getBaseUrl() + url;
        }
    }

    /**
     * Does nothing without a page context. The status string picks the metric: "start" and "succ"
     * have their own names, and every other string, unknown ones included, maps to the fail
     * metric. A startTime of zero or below, as the start report passes, leaves the metric value
     * unset; otherwise it is the milliseconds since startTime.
     */
    public static void reportStatus(final NeoNetworkService neoNetworkService, PageContext pageContext, String status, String path, long startTime) {
        if (pageContext != null) {
            String metricName;
            char c = 65535;
            // String switch in hash form: the hash picks a case, equals confirms it, and c keeps
            // 65535 when nothing matches, which lands in default.
            switch (status.hashCode()) {
                case 3135262:
                    if (status.equals("fail")) {
                        c = 2;
                        break;
                    }
                    break;
                case 3541570:
                    if (status.equals("succ")) {
                        c = 1;
                        break;
                    }
                    break;
                case 109757538:
                    if (status.equals("start")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    metricName = "neo_network_start";
                    break;
                case 1:
                    metricName = "neo_network_succ";
                    break;
                default:
                    metricName = "neo_network_fail";
                    break;
            }
            // The monitor is given page context, metric name and the path parameter, and
            // fillParams is called only after every value has been set.
            MonitorReport neoNetworkMonitor = MonitorReport.create();
            neoNetworkMonitor.collectContext(pageContext);
            neoNetworkMonitor.setMetricName(metricName);
            neoNetworkMonitor.putParam(path, "path");
            if (startTime > 0) {
                neoNetworkMonitor.setMetricValue((float) (System.currentTimeMillis() - startTime));
            }
            neoNetworkMonitor.fillParams();
        }
    }

    /**
     * Per-request state shared by the service and its callbacks. The page is held weakly so a
     * pending request does not keep it alive, and startTime is fixed when the context is built.
     */
    public final class RequestContext2 {
        public final NeoNetworkService server;
        public final ResponseCallback callback;
        public final JsonObject body;
        public final HashMap<String, Object> headers;
        public final String path;
        public final WeakReference<PageContext> contextRef;
        public final long startTime = System.currentTimeMillis();

        public RequestContext2(NeoFrameworkContext fmContext, String path, JsonObject head, JsonObject body, ResponseCallback callback) {
            this.server = NeoNetworkService.this;
            // The start metric is reported first, with startTime 0 so no duration is recorded;
            // fmContext stands in as the PageContext, so a null fmContext skips the report.
            reportStatus(NeoNetworkService.this, fmContext, "start", path, 0);
            this.contextRef = new WeakReference<>(fmContext);
            this.path = path;
            // Headers come from the params JSON; engine name and user agent are added only when
            // the page has a container lifecycle, which is cast to CompatRustBridge.
            this.headers = GlobalJsonUtils.jsonToMap(head);
            if (fmContext != null && fmContext.getContainerLifecycle() != null) {
                this.headers.put("neo_kernel_type", ((CompatRustBridge) fmContext.getContainerLifecycle()).getEngineName());
                this.headers.put("neo_user_agent", ((CompatRustBridge) fmContext.getContainerLifecycle()).getUserAgent());
            }

            this.body = body;
            this.callback = callback;
        }

        // A request is delivered while its page is alive, or while it is preloading without an activity.
        public static boolean isActive(RequestContext2 requestContext) {
            boolean active = false;
            if (requestContext.callback != null) {
                WeakReference<PageContext> contextRef = requestContext.contextRef;
                if (contextRef != null && contextRef.get() != null) {
                    PageContext pageContext = contextRef.get();
                    if (pageContext.getActivity() == null
                            ? pageContext.getContainer() == null || pageContext.getContainer().getPageConfig() == null || !pageContext.getContainer().getPageConfig().isPreload()
                            : pageContext.getActivity().isFinishing() || pageContext.getActivity().isDestroyed()) {
                        return active;
                    }
                }
                active = true;
            }
            return active;
        }
    }
}
