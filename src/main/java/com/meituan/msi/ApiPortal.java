package com.meituan.msi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.c;
import com.meituan.msi.api.r;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.context.ActivityStarter;
import com.meituan.msi.context.ContainerInfoProvider;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.interceptor.ApiTaskDispatcher;
import com.meituan.msi.init.MsiModuleInit;
import com.meituan.msi.interceptor.ApiMiddleware;
import com.meituan.msi.interceptor.Interceptor2;
import com.meituan.msi.interceptor.InterceptorChain;
import com.meituan.msi.lifecycle.LifecycleCallback;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.metrics.MsiMetrics;
import com.meituan.msi.module.ApiModule;
import com.meituan.msi.protocol.IApiProtocolProvider;
import com.meituan.msi.protocol.ProtocolProviders;
import com.meituan.msi.provider.FilePathProvider;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container's entrance to the API runtime. The container builds one with the parts it offers
 * (its host, container description, event channel, pages, intent support, activity starter),
 * drives its lifecycle, and hands it the front end's calls: invokeAsync answers through the
 * callback, invokeSync returns the reply. Calls run through the interceptors (attach, argument
 * check, permissions) to the API of the call's protocol.
 */
public final class ApiPortal {
    static {
        MsiContext.setModuleStarter(ApiPortal::startModules);
    }

    public final ContainerContext containerContext;
    public final LifecycleCallback lifecycle;
    /**
     * The container's own interceptors, which run in every call's chain with the built-in ones.
     */
    final ArrayList<Interceptor2> interceptors;
    /**
     * The container's middleware of an API, by API name.
     */
    final HashMap<String, ApiMiddleware<?>> middlewares;

    ApiPortal(Builder builder) {
        loadProtocolProviders();
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.middlewares = new HashMap<>(builder.middlewares);
        this.containerContext = new ContainerContext(builder.containerInfoProvider, builder.hostContext,
                builder.eventDispatcher, builder.pageHostContext, builder.intentContext, builder.activityStarter,
                builder.fileProvider, builder.storageProvider, builder.extraParams);
        this.lifecycle = new PortalLifecycle(containerContext);
    }

    /**
     * The implementations the service loader names for a service interface, by key.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> services(Class<?> serviceInterface) {
        Map<String, Map<String, String>> all = (Map) ServiceLoader2.servicesMap();
        return all == null ? null : all.get(serviceInterface.getName());
    }

    /**
     * Runs the MsiModuleInit modules that the service loader names.
     */
    static void startModules(Context context) {
        Map<String, String> modules = services(MsiModuleInit.class);
        if (modules == null) {
            return;
        }
        for (String className : modules.values()) {
            try {
                ((MsiModuleInit) Class.forName(className).newInstance()).init(context);
            } catch (Throwable e) {
                com.meituan.msi.log.a_2.c("msi module init failed: " + className + " " + e);
            }
        }
    }

    /**
     * Registers the protocols that the service loader names under IApiProtocolProvider, by
     * protocol name ("msi", "ksi"); a protocol already registered keeps its parts.
     */
    public static void loadProtocolProviders() {
        Map<String, String> entries = services(IApiProtocolProvider.class);
        if (entries == null) {
            return;
        }
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            if (ProtocolProviders.get(entry.getKey()) != null) {
                continue;
            }
            try {
                ProtocolProviders.register(entry.getKey(), (IApiProtocolProvider) Class.forName(entry.getValue()).newInstance());
            } catch (Throwable e) {
                com.meituan.msi.log.a_2.c("protocol provider cannot be made: " + entry.getValue() + " " + e);
            }
        }
    }

    public LifecycleCallback getLifecycle() {
        return lifecycle;
    }

    /**
     * The API request of a call: read from the call's JSON, bound to this container.
     */
    ApiRequest<Object> toRequest(com.meituan.msi.bean.ApiRequest call) {
        ApiRequest<Object> request = new ApiRequest<>();
        String text = call.apiName;
        request.setOriginRequestData(text);
        JsonObject json = null;
        if (text != null && text.trim().startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                json = null;
            }
        }
        String protocol = call.protocol;
        if (json != null) {
            request.setName(string(json, "name"));
            request.setScope(string(json, "scope"));
            request.setCallbackId(string(json, "callbackId"));
            request.setSource(string(json, "source"));
            request.setReferrer(string(json, "referrer"));
            request.setTraceId(string(json, "traceId"));
            request.setContainerStage(string(json, "containerStage"));
            JsonElement args = json.get("args");
            request.setArgs(args != null && args.isJsonObject() ? args.getAsJsonObject() : null);
            JsonElement trace = json.get("traceObj");
            request.setTraceObj(trace != null && trace.isJsonObject() ? trace.getAsJsonObject() : null);
            JsonElement custom = json.get("customData");
            request.setCustomData(custom == null || custom.isJsonNull() ? null : custom.isJsonPrimitive() ? custom.getAsString() : custom.toString());
            if (protocol == null) {
                protocol = string(json, "protocol");
            }
        } else {
            request.setName(text);
        }
        if (TextUtils.isEmpty(protocol)) {
            protocol = request.getScope().startsWith("ksi") ? "ksi" : "msi";
        }
        if (call.customData != null) {
            request.setCustomData(call.customData);
        }
        request.setProtocol(protocol);
        request.setContainerContext(containerContext);
        return request;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Runs a call on the thread its API asks for; the reply goes to the callback as JSON.
     */
    public void invokeAsync(com.meituan.msi.bean.ApiRequest call, c<String> callback) {
        ApiRequest<Object> request = toRequest(call);
        request.setApiCallback(new TracingCallback(request, callback, containerContext));
        ApiProvider.index(request.getProtocol());
        containerContext.traceRequest(request);
        ApiTaskDispatcher.ApiTask task = new ApiTaskDispatcher.ApiTask(request, interceptors, containerContext.apiProvider, null);
        task.setAttributes(new HashMap<>(middlewares));
        task.dispatch();
    }

    /**
     * Runs a call on the calling thread and returns its reply JSON.
     */
    public String invokeSync(com.meituan.msi.bean.ApiRequest call) {
        ApiRequest<Object> request = toRequest(call);
        request.setSyncApi(true);
        SyncCallback callback = new SyncCallback();
        request.setApiCallback(callback);
        containerContext.traceRequest(request);
        try {
            InterceptorChain chain = InterceptorChain.create(request, interceptors, containerContext.apiProvider);
            chain.setAttributes(new HashMap<>(middlewares));
            chain.proceed(request);
        } catch (ApiException e) {
            callback.d(ApiResponse.negativeResponse(request, e, ApiResponse.InvokeType.returnValue, com.meituan.msi.api.ApiErrors.fromException(e)).toJson());
        }
        if (!callback.b()) {
            return ApiResponse.negativeResponse(request, ApiResponse.API_EXCEPTION, "no result of sync call", ApiResponse.InvokeType.returnValue).toJson();
        }
        report(request);
        return callback.result;
    }

    /**
     * Notes that the container has delivered a reply to its front end.
     */
    public void recordResult(String result) {
        if (TextUtils.isEmpty(result) || !result.trim().startsWith("{")) {
            return;
        }
        String callbackId;
        try {
            callbackId = string(JsonParser.parseString(result).getAsJsonObject(), "callbackId");
        } catch (RuntimeException e) {
            return;
        }
        if (!TextUtils.isEmpty(callbackId)) {
            containerContext.traceContainerInvoke(callbackId);
        }
    }

    static void report(ApiRequest<?> request) {
        MsiMetrics.Builder builder = new MsiMetrics.Builder();
        builder.setApiName(request.getName());
        builder.setReportSource(MsiMetrics.ReportSource.MSI);
        builder.setSource(request.getSource());
        MsiMetrics.report(builder);
    }

    /**
     * The reply channel of a synchronous call.
     */
    static final class SyncCallback implements r<String> {
        volatile String result;

        @Override
        public boolean b() {
            return result != null;
        }

        @Override
        public void d(String json) {
            if (result == null) {
                result = json;
            }
        }

        @Override
        public void onSuccess(String json) {
            d(json);
        }

        @Override
        public void onFail(String json) {
            d(json);
        }
    }

    /**
     * Notes the reply in the protocol's metrics and the call report, then hands it on.
     */
    static final class TracingCallback implements c<String> {
        final ApiRequest<?> request;
        final c<String> target;
        final ContainerContext container;

        TracingCallback(ApiRequest<?> request, c<String> target, ContainerContext container) {
            this.request = request;
            this.target = target;
            this.container = container;
        }

        @Override
        public void onSuccess(String result) {
            container.traceNativeCallback(request);
            report(request);
            if (target != null) {
                target.onSuccess(result);
            }
        }

        @Override
        public void onFail(String result) {
            container.traceNativeCallback(request);
            report(request);
            if (target != null) {
                target.onFail(result);
            }
        }
    }

    /**
     * Hands the container's lifecycle to the API objects and the protocols' metrics.
     */
    static final class PortalLifecycle implements LifecycleCallback {
        final ContainerContext container;
        final List<ApiModule> modules = new ArrayList<>();

        PortalLifecycle(ContainerContext container) {
            this.container = container;
        }

        private void each(int state, java.util.function.Consumer<LifecycleListener> step) {
            for (com.meituan.msi.metrics.c reporter : container.allMetrics(state)) {
                if (reporter instanceof LifecycleListener) {
                    step.accept((LifecycleListener) reporter);
                }
            }
        }

        @Override
        public void onCreate() {
            container.apiProvider.onCreate();
            each(1, LifecycleListener::onCreate);
            startApiModules();
        }

        /**
         * Attaches one of each ApiModule that the service loader names to the container.
         */
        private void startApiModules() {
            Map<String, String> entries = services(ApiModule.class);
            if (entries == null || !modules.isEmpty()) {
                return;
            }
            for (String className : entries.values()) {
                try {
                    ApiModule module = (ApiModule) Class.forName(className).newInstance();
                    module.attach(container);
                    modules.add(module);
                } catch (Throwable e) {
                    com.meituan.msi.log.a_2.c("api module cannot be started: " + className + " " + e);
                }
            }
        }

        @Override
        public void onResume() {
            container.apiProvider.onResume();
            each(2, LifecycleListener::onResume);
        }

        @Override
        public void onPause() {
            container.apiProvider.onPause();
            each(1, LifecycleListener::onPause);
        }

        @Override
        public void onDestroy() {
            container.apiProvider.onDestroy();
            each(0, LifecycleListener::onDestroy);
            for (ApiModule module : modules) {
                module.detach();
            }
            modules.clear();
        }
    }

    public static final class Builder {
        ContainerInfoProvider containerInfoProvider;
        HostContext hostContext;
        EventDispatcher eventDispatcher;
        com.meituan.msi.context.i pageHostContext;
        com.meituan.msi.context.j intentContext;
        ActivityStarter activityStarter;
        FilePathProvider fileProvider;
        com.meituan.msi.provider.e storageProvider;
        Map<String, Object> extraParams;
        final ArrayList<Interceptor2> interceptors = new ArrayList<>();
        final HashMap<String, ApiMiddleware<?>> middlewares = new HashMap<>();

        public Builder setContainerInfoProvider(ContainerInfoProvider provider) {
            this.containerInfoProvider = provider;
            return this;
        }

        public Builder setHostContext(HostContext hostContext) {
            this.hostContext = hostContext;
            return this;
        }

        public Builder setEventDispatcher(EventDispatcher eventDispatcher) {
            this.eventDispatcher = eventDispatcher;
            return this;
        }

        public Builder setPageHostContext(com.meituan.msi.context.i pageHostContext) {
            this.pageHostContext = pageHostContext;
            return this;
        }

        public Builder setIntentContext(com.meituan.msi.context.j intentContext) {
            this.intentContext = intentContext;
            return this;
        }

        public Builder setActivityStarter(ActivityStarter activityStarter) {
            this.activityStarter = activityStarter;
            return this;
        }

        public Builder setExtraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        /**
         * Adds an interceptor of the container, such as its own permission check, to every call.
         */
        public Builder addInterceptor(Interceptor2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Runs the middleware around the calls of the API of that name.
         */
        public Builder addApiMiddleware(String apiName, ApiMiddleware<?> middleware) {
            middlewares.put(apiName, middleware);
            return this;
        }

        /**
         * Gives MSI the host's context and starts its modules, before the first portal is built.
         */
        public Builder prepare() {
            if (hostContext != null) {
                MsiContext.setContext(hostContext.getContext());
            }
            MsiContext.prepare();
            return this;
        }

        public ApiPortal build() {
            return new ApiPortal(this);
        }
    }
}
