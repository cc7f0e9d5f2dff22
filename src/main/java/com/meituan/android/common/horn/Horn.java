package com.meituan.android.common.horn;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Remote configs by type. A type's config is the JSON text last stored for it; in debug mode a
 * config set in the "HORN_DEBUG" storage (the dev tools edit it) takes its place. Callbacks
 * registered for a type hear its stored config on Horn's own thread, at registration and each time the
 * config is handed out again (region refresh); with none stored they hear nothing.
 * The config service's address is not part of this app, so nothing is fetched from a server.
 */
public final class Horn {
    private static final String SDK_VERSION = "0.3.0";
    private static final String CACHE_CHANNEL = "horn_cache";
    private static final String DEBUG_CHANNEL = "HORN_DEBUG";

    static volatile Context context;
    static volatile HornConfiguration configuration;
    static volatile boolean debugAll;
    static final Set<String> debugTypes = new HashSet<>();
    static final Map<String, List<HornCallback>> callbacks = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> params = new ConcurrentHashMap<>();
    static final Map<String, IParams> regionParams = new ConcurrentHashMap<>();
    static final Map<String, String> preloaded = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Horn() {
    }

    public static void init(Context ctx) {
        init(ctx, null);
    }

    public static void init(Context ctx, HornConfiguration config) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        if (config != null) {
            configuration = config;
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** Debug mode for every type: configs set in the debug storage are used. */
    public static void debug(Context ctx, boolean debug) {
        init(ctx);
        debugAll = debug;
    }

    public static void debug(Context ctx, String type, boolean debug) {
        init(ctx);
        synchronized (debugTypes) {
            if (debug) {
                debugTypes.add(type);
            } else {
                debugTypes.remove(type);
            }
        }
    }

    static boolean isDebug(String type) {
        synchronized (debugTypes) {
            return debugAll || debugTypes.contains(type);
        }
    }

    /** Reads the stored configs of the types into memory ahead of their first use. */
    public static void preload(String... types) {
        if (types == null || context == null) {
            return;
        }
        for (String type : types) {
            String config = CipStorage.getInstance(context, 2, CACHE_CHANNEL).getString(type, null);
            if (config != null) {
                preloaded.put(type, config);
            }
        }
    }

    /** The config of the type, or null. */
    public static String accessCache(String type) {
        if (TextUtils.isEmpty(type) || context == null) {
            return null;
        }
        if (isDebug(type)) {
            String debugConfig = CipStorage.getInstance(context, 2, DEBUG_CHANNEL).getString(type, null);
            if (debugConfig != null) {
                return debugConfig;
            }
        }
        String config = preloaded.get(type);
        return config != null ? config : CipStorage.getInstance(context, 2, CACHE_CHANNEL).getString(type, null);
    }

    /** Hands the type's stored config, if there is one, to the callback at once, on the calling thread. */
    public static void accessCache(String type, HornCallback callback) {
        String config = accessCache(type);
        if (callback != null && config != null) {
            callback.onChanged(true, config);
        }
    }

    public static void register(String type, HornCallback callback) {
        register(type, callback, null);
    }

    /** Registers the callback for the type's config and hands it the stored config, if any, on Horn's thread. */
    public static void register(final String type, final HornCallback callback, Map<String, Object> requestParams) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (requestParams != null) {
            params.put(type, requestParams);
        }
        if (callback == null) {
            return;
        }
        List<HornCallback> list = callbacks.get(type);
        if (list == null) {
            callbacks.put(type, list = new ArrayList<>());
        }
        synchronized (list) {
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                deliver(type, callback);
            }
        });
    }

    public static void unregister(String type, HornCallback callback) {
        List<HornCallback> list = callbacks.get(type);
        if (list != null) {
            synchronized (list) {
                list.remove(callback);
            }
        }
    }

    /**
     * Keeps the type's parameter provider for a refresh on a region change; nothing in the build
     * refreshes on one (stop 44 dropped the only trigger), so the provider is only held.
     */
    public static void addToRegionRefresh(String type, IParams provider) {
        if (!TextUtils.isEmpty(type) && provider != null) {
            regionParams.put(type, provider);
        }
    }

    static void deliver(String type, HornCallback callback) {
        String config = accessCache(type);
        HornConfiguration config0 = configuration;
        IHornMonitorService monitor = config0 != null ? config0.monitorService() : null;
        if (monitor != null) {
            monitor.onConfigDelivered(type, config != null, isDebug(type));
        }
        if (config != null) {
            callback.onChanged(true, config);
        }
    }

}
