package com.meituan.msi.api;

import com.meituan.msi.protocol.ProtocolProviders;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.protocol.IApiProtocolProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a request's API. Each protocol's APIs are indexed once per process,
 * from the services its register names (name to class) and the methods its annotation marks; a
 * container's provider makes one object of each API class it calls, and hands the container's
 * lifecycle on to those that follow it.
 */
public final class ApiProvider implements LifecycleListener {
    private static final Map<String, Map<String, p>> INDEX = new ConcurrentHashMap<>();

    private final Map<Class<?>, Object> instances = new HashMap<>();
    private int state;

    /**
     * The APIs of a protocol by scope + name; empty when the protocol is unknown.
     */
    public static Map<String, p> index(String protocol) {
        Map<String, p> methods = INDEX.get(protocol);
        if (methods != null) {
            return methods;
        }
        synchronized (INDEX) {
            methods = INDEX.get(protocol);
            if (methods == null) {
                methods = build(protocol);
                INDEX.put(protocol, methods);
            }
            return methods;
        }
    }

    private static Map<String, p> build(String protocol) {
        Map<String, p> methods = new LinkedHashMap<>();
        IApiProtocolProvider provider = ProtocolProviders.get(protocol);
        if (provider == null) {
            return methods;
        }
        com.meituan.msi.protocol.register.b register = provider.c();
        Map<String, String> services = register.b();
        if (services == null) {
            return methods;
        }
        Class<?> apiInterface = register.d();
        for (String className : services.values()) {
            Class<?> apiClass;
            Method[] apiMethods;
            try {
                apiClass = Class.forName(className);
                // A class whose methods name a class that cannot be loaded is skipped like one
                // that cannot be loaded itself, so the protocol's other APIs stay callable.
                apiMethods = apiClass.getMethods();
            } catch (Throwable e) {
                com.meituan.msi.log.a_2.c("api class not found: " + className);
                continue;
            }
            if (apiInterface != null && !apiInterface.isAssignableFrom(apiClass)) {
                continue;
            }
            // An extension point that the app has not implemented cannot be made; indexing it
            // would hide a default API of the same name.
            if (Modifier.isAbstract(apiClass.getModifiers())) {
                continue;
            }
            for (Method method : apiMethods) {
                com.meituan.msi.protocol.register.c info = register.e(method);
                if (info == null) {
                    continue;
                }
                String name = info.name() == null || info.name().isEmpty() ? method.getName() : info.name();
                Map<Field, com.meituan.msi.protocol.register.a_2> checkers = new LinkedHashMap<>();
                Class<?> request = p.requestType(info, method);
                for (Class<?> type = request; type != null && type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        com.meituan.msi.protocol.register.a_2 checker = register.a(field);
                        if (checker != null) {
                            checkers.put(field, checker);
                        }
                    }
                }
                p entry = new p(protocol, apiClass, name, info, method, checkers);
                methods.put(entry.key(), entry);
                ApiThreadPolicy.register(entry);
            }
        }
        return methods;
    }

    /**
     * The method of an API in any protocol indexed so far.
     */
    public p findMethod(String scope, String name) {
        String key = (scope == null ? "" : scope) + name;
        for (Map<String, p> methods : INDEX.values()) {
            p method = methods.get(key);
            if (method != null) {
                return method;
            }
        }
        return null;
    }

    /**
     * An invoker of the request's API, or null when its protocol has no such API or the API object
     * cannot be made.
     */
    public com.meituan.msi.protocol.a_2 getApiCall(ApiRequest<?> request) {
        p method = index(request.getProtocol()).get(request.getScope() + request.getName());
        if (method == null) {
            return null;
        }
        Object api = instance(method.apiClass);
        if (api == null) {
            return null;
        }
        IApiProtocolProvider provider = ProtocolProviders.get(method.protocol);
        return provider.c().c(api, method, method.info.isExtendable());
    }

    private Object instance(Class<?> apiClass) {
        List<LifecycleListener> replay = null;
        Object api;
        int current;
        synchronized (instances) {
            api = instances.get(apiClass);
            if (api != null) {
                return api;
            }
            try {
                api = apiClass.newInstance();
            } catch (Throwable e) {
                com.meituan.msi.log.a_2.c("api class cannot be made: " + apiClass.getName() + " " + e);
                return null;
            }
            instances.put(apiClass, api);
            current = state;
            if (api instanceof LifecycleListener && current > 0) {
                replay = new ArrayList<>();
                replay.add((LifecycleListener) api);
            }
        }
        // An API object made after the container started gets the lifecycle it missed.
        if (replay != null) {
            LifecycleListener listener = replay.get(0);
            listener.onCreate();
            if (current == 2) {
                listener.onResume();
            }
        }
        return api;
    }

    private List<LifecycleListener> listeners(int newState) {
        List<LifecycleListener> list = new ArrayList<>();
        synchronized (instances) {
            state = newState;
            for (Object api : instances.values()) {
                if (api instanceof LifecycleListener) {
                    list.add((LifecycleListener) api);
                }
            }
        }
        return list;
    }

    @Override
    public void onCreate() {
        for (LifecycleListener listener : listeners(1)) {
            listener.onCreate();
        }
    }

    @Override
    public void onResume() {
        for (LifecycleListener listener : listeners(2)) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        for (LifecycleListener listener : listeners(1)) {
            listener.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (LifecycleListener listener : listeners(0)) {
            listener.onDestroy();
        }
    }
}
