package com.sankuai.waimai.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sankuai.waimai.router.core.i;
import com.sankuai.waimai.router.service.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The router's entry: starts URIs through the root handler set by h(), and creates the services
 * registered in the router's service registry.
 */
public final class a_2 {
    private static final String TAG = "WMRouter";
    private static volatile com.sankuai.waimai.router.common.a_2 root;
    private static volatile Context appContext;

    private a_2() {
    }

    public static void h(com.sankuai.waimai.router.common.a_2 rootHandler) {
        root = rootHandler;
        if (rootHandler != null && rootHandler.getContext() != null) {
            appContext = rootHandler.getContext().getApplicationContext() != null
                    ? rootHandler.getContext().getApplicationContext() : rootHandler.getContext();
        }
    }

    /**
     * Loads the route tables ahead of the first request; keeps the context for the router's
     * settings.
     */
    public static void g(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (root != null) {
            root.lazyInit();
        }
    }

    /** The router's settings, or null before any context is known. */
    public static SharedPreferences c() {
        Context context = appContext;
        return context == null ? null : context.getSharedPreferences("wmrouter", Context.MODE_PRIVATE);
    }

    public static void i(Context context, String uri) {
        j(new i(context, uri));
    }

    public static void j(i request) {
        com.sankuai.waimai.router.common.a_2 handler = root;
        if (handler == null) {
            Log.e(TAG, "router not initialized, dropped " + request);
            return;
        }
        handler.startUri(request);
    }

    /** One instance of every implementation registered for the interface. */
    public static <T> List<T> a(Class<T> service) {
        if (service == null) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : c.get(service.getName()).entrySet()) {
            T instance = create(service, entry.getValue());
            if (instance != null) {
                list.add(instance);
            }
        }
        return list;
    }

    /** The implementation registered under key, or null. */
    public static <T> T e(Class<T> service, String key) {
        if (service == null || key == null) {
            return null;
        }
        String className = c.get(service.getName()).get(key);
        return className == null ? null : create(service, className);
    }

    private static <T> T create(Class<T> service, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Object instance = clazz.getDeclaredConstructor().newInstance();
            return service.isInstance(instance) ? service.cast(instance) : null;
        } catch (Throwable e) {
            Log.e(TAG, "cannot create " + className + " for " + service.getName(), e);
            return null;
        }
    }
}
