package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.router.activity.b;
import com.sankuai.waimai.router.activity.c;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by scheme, host and path. Routes come from the generated tables (IUriAnnotationInit),
 * loaded on the first request, and from direct registration. An empty scheme or host stands for
 * the default ones of the app.
 */
public class UriAnnotationHandler extends g {
    private final String defaultScheme;
    private final String defaultHost;
    /**
     * The outer map and every inner map are read and written only inside synchronized(routes).
     */
    private final Map<String, Map<String, g>> routes = new HashMap<>();
    /**
     * volatile so that the unlocked first check in lazyInit sees a true that was set under the
     * lock.
     */
    private volatile boolean loaded;

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        // Null defaults become empty strings, so register never hands null from them to
        // schemeHost.
        this.defaultScheme = defaultScheme == null ? "" : defaultScheme;
        this.defaultHost = defaultHost == null ? "" : defaultHost;
    }

    public void register(String scheme, String host, String path, Object target, boolean exported, h... interceptors) {
        g handler = parseTarget(target, exported, interceptors);
        if (handler == null) {
            // An unusable target is dropped silently, and any route already stored at that place
            // stays.
            return;
        }
        String key = schemeHost(TextUtils.isEmpty(scheme) ? defaultScheme : scheme,
                TextUtils.isEmpty(host) ? defaultHost : host);
        synchronized (routes) {
            Map<String, g> paths = routes.get(key);
            if (paths == null) {
                paths = new HashMap<>();
                routes.put(key, paths);
            }
            // A second registration at the same scheme, host and path replaces the first one.
            paths.put(normalizePath(path), handler);
        }
    }

    public void f(String scheme, String host, String path, Object target, boolean exported, h... interceptors) {
        register(scheme, host, path, target, exported, interceptors);
    }

    /**
     * A handler as is, an activity class name, or a concrete activity class; anything else is
     * dropped. A route that is not exported refuses requests from outside the app.
     */
    static g parseTarget(Object target, boolean exported, h... interceptors) {
        g handler = null;
        if (target instanceof g) {
            handler = (g) target;
        } else if (target instanceof String) {
            handler = new b((String) target);
        } else if (target instanceof Class && Activity.class.isAssignableFrom((Class<?>) target)
                && !Modifier.isAbstract(((Class<?>) target).getModifiers())) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) target;
            handler = new c(activityClass);
        }
        if (handler != null) {
            if (!exported) {
                // Each non-exported route is given the one shared d.a instance.
                handler.a(d.a);
            }
            handler.b(interceptors);
        }
        return handler;
    }

    public void lazyInit() {
        if (loaded) {
            return;
        }
        // The lock keeps two first requests from loading the tables twice. loaded is set only
        // after every table has run, so a table that throws leaves it false and the load is tried
        // again on the next request.
        synchronized (this) {
            if (loaded) {
                return;
            }
            List<IUriAnnotationInit> tables = com.sankuai.waimai.router.a_2.a(IUriAnnotationInit.class);
            for (IUriAnnotationInit table : tables) {
                table.init((i) this);
            }
            loaded = true;
        }
    }

    public g getHandler(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Incoming URIs get no default scheme or host filled in, so a URI with an empty host
        // matches only under an empty default host, because register always substitutes the
        // default.
        String key = schemeHost(uri.getScheme(), uri.getHost());
        synchronized (routes) {
            Map<String, g> paths = routes.get(key);
            return paths == null ? null : paths.get(normalizePath(uri.getPath()));
        }
    }

    @Override
    public boolean e(com.sankuai.waimai.router.core.i request) {
        lazyInit();
        // The tables are loaded before the lookup so that the very first request can match.
        return getHandler(request.i()) != null;
    }

    @Override
    public void d(com.sankuai.waimai.router.core.i request, f callback) {
        // The route is looked up again instead of reusing e's result, so a route registered or
        // replaced in between is the one used.
        g handler = getHandler(request.i());
        if (handler == null) {
            callback.a();
        } else {
            handler.handle(request, callback);
        }
    }

    private static String schemeHost(String scheme, String host) {
        return (scheme == null ? "" : scheme.toLowerCase()) + "://" + (host == null ? "" : host.toLowerCase());
    }

    private static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
