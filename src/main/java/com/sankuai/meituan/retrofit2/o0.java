package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.a_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A client: a base URL, a call factory, converters, call adapters and interceptors shared by every
 * call it makes. {@link #e(Class)} makes a service interface into calls.
 */
public final class o0 {
    final String baseUrl;
    final a_2.a_3 callFactory;
    final List<i.a_2> converterFactories;
    final List<CallAdapter.Factory> callAdapterFactories;
    final List<Interceptor> interceptors;
    final Executor executor;
    final Executor callbackExecutor;
    final String tag;
    private final Map<Method, HttpServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    o0(e builder, a_2.a_3 callFactory) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = callFactory;
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        List<CallAdapter.Factory> adapters = new ArrayList<>(builder.callAdapterFactories);
        Platform2 platform = Platform2.getPlatform();
        this.callbackExecutor = builder.callbackExecutor != null ? builder.callbackExecutor : platform.getMainExecutor();
        adapters.add(platform.createCallAdapterFactory(callbackExecutor));
        this.callAdapterFactories = Collections.unmodifiableList(adapters);
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.tag = builder.tag;
        Executor background = platform.getBackgroundExecutor();
        this.executor = background != null ? background : new Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command, "Retrofit-MT").start();
            }
        };
    }

    /** An implementation of the service interface whose methods make calls. */
    @SuppressWarnings("unchecked")
    public <T> T e(final Class<T> service) {
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                HttpServiceMethod serviceMethod = serviceMethods.get(method);
                if (serviceMethod == null) {
                    serviceMethod = new HttpServiceMethod(o0.this, method);
                    serviceMethods.put(method, serviceMethod);
                }
                return ((CallAdapter<Object>) serviceMethod.callAdapter).adapt(new HttpCall<Object>(o0.this, serviceMethod, args));
            }
        });
    }

    /** A call of the given request whose body is handed over unconverted. */
    public Call<m0> f(e0 request) {
        return new HttpCall<>(this, (RetrofitRequest) request);
    }

    CallAdapter<?> callAdapter(Type returnType) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    i<m0, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        for (i.a_2 factory : converterFactories) {
            i<m0, ?> converter = factory.b(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    i<?, f0> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        for (i.a_2 factory : converterFactories) {
            i<?, f0> converter = factory.a(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    /** A converter to string, or null to use toString(). */
    i<?, String> stringConverter(Type type, Annotation[] annotations) {
        for (i.a_2 factory : converterFactories) {
            i<?, String> converter = factory.c(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        return null;
    }

    private static final String REGISTRY = "com.meituan.android.singleton.ServiceRegistry";
    private static final String REGISTRY_DEFAULT = "oknv";

    /**
     * The call factory the app's service registry gives for the name, or null when it has none.
     * The registry is looked up by name: it sits above this library and is set up by the app.
     */
    static a_2.a_3 registryFactory(String method, String name) {
        try {
            return (a_2.a_3) Class.forName(REGISTRY).getMethod(method, String.class).invoke(null, name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static final class e {
        String baseUrl;
        String factoryName;
        a_2.a_3 callFactory;
        Executor callbackExecutor;
        String tag;
        final List<i.a_2> converterFactories = new ArrayList<>();
        final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        final List<Interceptor> interceptors = new ArrayList<>();

        public e() {
        }

        /** Sets the base URL, whose path must end in "/" (a bare host has the path "/"), as ApiClient's. */
        public e e(String baseUrl) {
            Utils.checkNotNull(baseUrl, "baseUrl == null");
            HttpUrl url = HttpUrl.m(baseUrl);
            List<String> segments = url == null ? null : url.pathSegments();
            if (segments == null || !"".equals(segments.get(segments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            return this;
        }

        /** Names the call factory to take from the service registry. */
        public e h(String factoryName) {
            this.factoryName = factoryName;
            return this;
        }

        /** Sets the call factory. */
        public e g(a_2.a_3 callFactory) {
            this.callFactory = Utils.checkNotNull(callFactory, "factory == null");
            return this;
        }

        public e a(CallAdapter.Factory factory) {
            callAdapterFactories.add(Utils.checkNotNull(factory, "factory == null"));
            return this;
        }

        public e b(i.a_2 factory) {
            converterFactories.add(Utils.checkNotNull(factory, "factory == null"));
            return this;
        }

        public e c(Interceptor interceptor) {
            interceptors.add(Utils.checkNotNull(interceptor, "interceptor == null"));
            return this;
        }

        public e d(List<? extends Interceptor> interceptors) {
            this.interceptors.addAll(Utils.checkNotNull(interceptors, "interceptors==null"));
            return this;
        }

        /** Sets the executor that asynchronous callbacks run on. */
        public e i(Executor executor) {
            this.callbackExecutor = Utils.checkNotNull(executor, "executor == null");
            return this;
        }

        /** Tags the client with the business it serves; a null or empty tag keeps the previous one. */
        public e k(String tag) {
            if (tag != null && !tag.isEmpty()) {
                this.tag = tag;
            }
            return this;
        }

        public o0 f() {
            a_2.a_3 factory = factoryName != null ? registryFactory("callFactoryForName", factoryName) : callFactory;
            if (factory == null) {
                factory = registryFactory("callFactoryForName", REGISTRY_DEFAULT);
            }
            if (factory == null) {
                throw new IllegalStateException("No call factory for " + (factoryName != null ? factoryName : "the client"));
            }
            return new o0(this, factory);
        }
    }
}
