/*
 * Builds a typed HTTP client. The Builder gathers a base URL, a raw call factory, converter and
 * call adapter factories, interceptors and executors, and build fills in defaults before creating
 * an ApiClient. create returns a dynamic proxy for a service interface. Each interface method is
 * parsed once into a cached ServiceMethod, and each invocation wraps its arguments in a ClientCall
 * that the method's call adapter turns into the declared return type. The lookup methods walk the
 * factory lists in order and return the first non-null result, so registration order decides which
 * factory wins.
 */
package com.sankuai.meituan.retrofit2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ApiClient {
    /**
     * Shared empty list that create and newCall pass to each ClientCall, in the argument slot
     * after the interceptors.
     */
    public static final ArrayList emptyList = new ArrayList();
    /**
     * Shared hook and listener instances; the methods shown on these classes only read emptyList.
     */
    public static final NoopHook noopHook = new NoopHook();
    public static final CallEventListener callEventListener = new CallEventListener();
    public static final StubHook stubHook = new StubHook();
    public final RawCall.Factory callFactory;
    public final HttpUrl baseUrl;
    public final List<Converter.Factory> converterFactories;
    public final List<CallAdapter.Factory> callAdapterFactories;
    public final ArrayList interceptors;
    public final Executor callbackExecutor;
    public final Executor executor;
    public final String tag;
    /**
     * Maps each reflected interface Method to its parsed ServiceMethod. create reads and writes it
     * only while holding this map's own lock, so its check-then-insert cannot interleave across
     * threads.
     */
    public final LinkedHashMap serviceMethodCache = new LinkedHashMap();

    public ApiClient(RawCall.Factory callFactory, HttpUrl baseUrl, ArrayList converterFactories, ArrayList callAdapterFactories, ArrayList interceptors, Executor callbackExecutor, Executor executor, String tag) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        // Read-only views over the lists given; build passes fresh copies, so later builder
        // changes do not reach them.
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.callAdapterFactories = Collections.unmodifiableList(callAdapterFactories);
        // Stored without copying; build hands over the builder's own list, so interceptors added
        // to that builder afterwards show up here too.
        this.interceptors = interceptors;
        this.callbackExecutor = callbackExecutor;
        this.executor = executor;
        this.tag = tag;
    }

    public final HttpUrl getBaseUrl() {
        return this.baseUrl;
    }

    public final CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        Utils.checkNotNull(returnType, "returnType == null");
        Utils.checkNotNull(annotations, "annotations == null");
        // indexOf(null) is -1 when there is no null entry, so the search starts at 0. With [A,
        // null, B] it returns 1, start becomes 2, and only B is asked; the error message below
        // lists the same range.
        int start = this.callAdapterFactories.indexOf(null) + 1;
        int count = this.callAdapterFactories.size();
        for (int i = start; i < count; i++) {
            // Each factory sees only the return type; the annotations are checked for null but not
            // passed on. build appends the platform factory last, so it is reached only when every
            // added factory returns null.
            CallAdapter<?> adapter = this.callAdapterFactories.get(i).get(returnType);
            if (adapter != null) {
                return adapter;
            }
        }
        StringBuilder sb = new StringBuilder("Could not locate call adapter for ");
        sb.append(returnType);
        sb.append(".\n");
        sb.append("  Tried:");
        int size = this.callAdapterFactories.size();
        for (int i2 = start; i2 < size; i2++) {
            sb.append("\n   * ");
            sb.append(this.callAdapterFactories.get(i2).getClass().getName());
        }
        // The message names every factory that was tried, in order.
        throw new IllegalArgumentException(sb.toString());
    }

    public final boolean isRawCallFactory() {
        // True only when the configured factory is a RawCall.RawCallFactory or a subclass of it.
        return this.callFactory instanceof RawCall.RawCallFactory;
    }

    public final RawCall.Factory getCallFactory() {
        return this.callFactory;
    }

    public static final class Builder {
        public RawCall.Factory callFactory;
        public final ArrayList converterFactories;
        public final ArrayList callAdapterFactories;
        public final ArrayList interceptors;
        public Executor callbackExecutor;
        public String tag;
        public NetConfig netConfig;
        public HttpUrl baseUrl;
        public String factoryName;
        public final Platform2 platform;
        public ExecutorService executorService;

        /**
         * BuiltInConverters goes in first, so it is asked before any converter factory added
         * later.
         */
        public Builder() {
            Platform2 platform = Platform2.getPlatform();
            this.converterFactories = new ArrayList();
            this.callAdapterFactories = new ArrayList();
            this.interceptors = new ArrayList();
            this.platform = platform;
            this.converterFactories.add(new BuiltInConverters());
        }

        public final void setCallFactory(RawCall.Factory factory) {
            Utils.checkNotNull(factory, "factory == null");
            this.callFactory = factory;
        }

        public final void setFactoryName(String netFactoryName) {
            this.factoryName = netFactoryName;
        }

        public final void setNetFactory(@NonNull NetConfig netConfig) {
            this.netConfig = netConfig;
        }

        public final void setBaseUrl(String baseUrl) {
            Utils.checkNotNull(baseUrl, "baseUrl == null");
            HttpUrl url = HttpUrl.parse(baseUrl);
            if (url != null) {
                List<String> pathSegments = url.pathSegments();
                // The base URL must end in a slash, which leaves an empty last path segment. A
                // path of /api/ gives [api, ""] and passes; /api gives [api] and throws.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + url);
                }
                this.baseUrl = url;
                return;
            }
            // parse returned null, so the text is not a usable URL.
            throw new IllegalArgumentException("Illegal URL: ".concat(String.valueOf(baseUrl)));
        }

        public final void addConverterFactory(Converter.Factory factory) {
            Utils.checkNotNull(factory, "factory == null");
            this.converterFactories.add(factory);
        }

        /** Takes a converter factory of the short-named client; it is asked without an o0. */
        public final void addConverterFactory(final i.a_2 factory) {
            Utils.checkNotNull(factory, "factory == null");
            // Adapts the other factory to Converter.Factory. Each method passes null as the last
            // argument and returns null when no converter is found, so the lookup moves on to the
            // next factory.
            this.converterFactories.add(new Converter.Factory() {
                @Override
                public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, ApiClient retrofit) {
                    i<Object, f0> converter = (i<Object, f0>) factory.a(type, annotations, methodAnnotations, null);
                    // The method reference delegates each conversion to the found converter's a
                    // method.
                    return converter == null ? null : converter::a;
                }

                @Override
                public Converter<ErrorBody, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
                    i<m0, ?> converter = factory.b(type, annotations, null);
                    return converter == null ? null : converter::a;
                }

                @Override
                public Converter<?, String> stringConverter(Type type) {
                    // stringConverter receives no annotations, so an empty array is passed in
                    // their place.
                    i<Object, String> converter = (i<Object, String>) factory.c(type, new Annotation[0], null);
                    return converter == null ? null : converter::a;
                }
            });
        }

        public final void setCallbackExecutor(Executor executor) {
            Utils.checkNotNull(executor, "executor == null");
            this.callbackExecutor = executor;
        }

        public final void setTag(String tag) {
            // A null or empty tag is ignored and leaves the previous tag in place, which is null
            // by default.
            if (!TextUtils.isEmpty(tag)) {
                this.tag = tag;
            }
        }

        public final void addCallAdapterFactory(RxJavaCallAdapterFactory factory) {
            this.callAdapterFactories.add(factory);
        }

        public final void setExecutorService(ExecutorService executor) {
            Utils.checkNotNull(executor, "executor == null");
            this.executorService = executor;
        }

        public final void addInterceptor(Interceptor interceptor) {
            if (interceptor == null) {
                throw new NullPointerException("interceptor == null");
            }
            this.interceptors.add(interceptor);
        }

        public final void addInterceptors(ArrayList interceptorList) {
            if (interceptorList == null) {
                throw new NullPointerException("interceptors==null");
            } else if (!interceptorList.isEmpty()) {
                this.interceptors.addAll(interceptorList);
            }
        }

        public final ApiClient build() {
            // setBaseUrl must have succeeded first; otherwise build throws IllegalStateException.
            if (this.baseUrl != null) {
                // A named factory wins over a net config, which wins over an explicitly set factory.
                RawCall.Factory service;
                if (this.factoryName != null) {
                    service = ServiceRegistry.callFactoryForName(this.factoryName);
                } else if (this.netConfig != null) {
                    service = ServiceRegistry.callFactoryForConfig(this.netConfig);
                } else {
                    service = this.callFactory;
                }
                // If the chosen source gave null (for example, no factory was set), the registry
                // default is used.
                if (service == null) {
                    service = ServiceRegistry.defaultCallFactory();
                }
                // Executors not set on the builder fall back to the platform's background and main
                // executors.
                Executor executor = this.executorService;
                if (executor == null) {
                    ArrayList list = ApiClient.emptyList;
                    executor = this.platform.getBackgroundExecutor();
                }
                Executor ep = this.callbackExecutor;
                if (ep == null) {
                    ep = this.platform.getMainExecutor();
                }
                // These copies keep the client's lists fixed if the builder is reused. The
                // platform adapter factory, built around ep, is appended last so every added
                // factory is tried before it.
                ArrayList callAdapterFactories = new ArrayList(this.callAdapterFactories);
                callAdapterFactories.add(this.platform.createCallAdapterFactory(ep));
                ArrayList converterFactories = new ArrayList(this.converterFactories);
                return new ApiClient(service, this.baseUrl, converterFactories, callAdapterFactories, this.interceptors, executor, ep, this.tag);
            }
            throw new IllegalStateException("Base URL required.");
        }
    }

    /**
     * Validation runs before the proxy is made, so a rejected interface fails here rather than on
     * its first call.
     */
    public final <T> T create(final Class<T> service) {
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            public final Platform2 platform = Platform2.getPlatform();

            @Override
            public final Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                // Methods declared by Object, such as toString, equals and hashCode, run on this
                // handler itself and make no request.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ApiClient apiClient = ApiClient.this;
                ServiceMethod serviceMethod;
                // Each interface method is parsed once and then reused from the cache.
                synchronized (apiClient.serviceMethodCache) {
                    serviceMethod = (ServiceMethod) apiClient.serviceMethodCache.get(method);
                    if (serviceMethod == null) {
                        // Parsing inside the lock means two threads calling the same new method
                        // still build it once; other callers wait meanwhile.
                        serviceMethod = new ServiceMethod.Builder<>(apiClient, method).build();
                        apiClient.serviceMethodCache.put(method, serviceMethod);
                    }
                }
                // A new ClientCall is made per invocation, with a request factory bound to this
                // call's arguments. The cached call adapter then converts it to the interface
                // method's return type.
                return serviceMethod.callAdapter.adapt(new ClientCall(new MethodRequestFactory<>(serviceMethod, args), apiClient.callFactory, serviceMethod.responseConverter, apiClient.interceptors, ApiClient.emptyList, apiClient.callbackExecutor, apiClient.tag));
            }
        });
    }

    public final ClientCall newCall(RetrofitRequest retrofitRequest) {
        Converter converter;
        // The built-in streaming or buffering converter is chosen by the request's isStreaming
        // flag; no converter factory is consulted.
        if (retrofitRequest.isStreaming()) {
            converter = BuiltInConverters.StreamingResponseBodyConverter.INSTANCE;
        } else {
            converter = BuiltInConverters.BufferingResponseBodyConverter.INSTANCE;
        }
        // The request bypasses ServiceMethod and call adapters, so the ClientCall itself is
        // returned.
        return new ClientCall(new PageSpeedRequestFactory(retrofitRequest), this.callFactory, converter, this.interceptors, emptyList, this.callbackExecutor, this.tag);
    }

    public final <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations2) {
        Utils.checkNotNull(type, "type == null");
        // annotations2 holds the method annotations; the parameter annotations in annotations are
        // passed on without a null check.
        Utils.checkNotNull(annotations2, "methodAnnotations == null");
        int start = this.converterFactories.indexOf(null) + 1;
        int count = this.converterFactories.size();
        for (int i = start; i < count; i++) {
            Converter bodyConverter = this.converterFactories.get(i).requestBodyConverter(type, annotations, annotations2, this);
            if (bodyConverter != null) {
                return bodyConverter;
            }
        }
        StringBuilder sb = new StringBuilder("Could not locate RequestBody converter for ");
        sb.append(type);
        sb.append(".\n");
        sb.append("  Tried:");
        int size = this.converterFactories.size();
        for (int i2 = start; i2 < size; i2++) {
            sb.append("\n   * ");
            sb.append(this.converterFactories.get(i2).getClass().getName());
        }
        throw new IllegalArgumentException(sb.toString());
    }

    public final <T> Converter<ErrorBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        Utils.checkNotNull(type, "type == null");
        Utils.checkNotNull(annotations, "annotations == null");
        int start = this.converterFactories.indexOf(null) + 1;
        int count = this.converterFactories.size();
        for (int i = start; i < count; i++) {
            Converter bodyConverter = this.converterFactories.get(i).responseBodyConverter(type, annotations, this);
            if (bodyConverter != null) {
                return bodyConverter;
            }
        }
        StringBuilder sb = new StringBuilder("Could not locate ResponseBody converter for ");
        sb.append(type);
        sb.append(".\n");
        sb.append("  Tried:");
        int size = this.converterFactories.size();
        for (int i2 = start; i2 < size; i2++) {
            sb.append("\n   * ");
            sb.append(this.converterFactories.get(i2).getClass().getName());
        }
        throw new IllegalArgumentException(sb.toString());
    }

    public final <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        Utils.checkNotNull(type, "type == null");
        int listSize = this.converterFactories.size();
        // Unlike the other lookups, this one starts at index 0 and never throws. If every factory
        // returns null, the toString converter is the fallback; annotations are not passed to the
        // factories.
        for (int i = 0; i < listSize; i++) {
            Converter stringConverter = this.converterFactories.get(i).stringConverter(type);
            if (stringConverter != null) {
                return stringConverter;
            }
        }
        return (Converter<T, String>) BuiltInConverters.ToStringConverter.INSTANCE;
    }
}
