package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.router.config.RouterConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

// Loads service implementations registered in the service meta info, keeps the
// singleton registry and reports load errors.
public class ServiceLoader2 {
    /**
     * Filled only on lookup, so it holds just the services asked for so far.
     */
    private static final Map<String, Map<String, String>> metaInfoWrapper;
    static volatile Map<String, Object> singletonMap;
    private static ErrorListener errorListener;
    private static volatile boolean loadServices;
    private static volatile Map<String, Map<String, String>> servicesMap;
    private static Context appContext;
    private static ExecutorService sExecutor;

    static {
        metaInfoWrapper = new LazyServiceMap();
    }

    /**
     * Void.class is the same value releaseSingleton writes back for a class name.
     */
    private static void getSingletonMap(){
        singletonMap = new HashMap<>(10);
        singletonMap.put("com.meituan.metrics.traffic.report.ColorIntervalListenerImpl",Void.class);
        singletonMap.put("com.sankuai.battery.core.MsiBridgeProvider",Void.class);
        singletonMap.put("com.sankuai.sailor.ksi.runtime.KsiProtocolProvider",Void.class);
        singletonMap.put("com.meituan.msi.protocol.DefaultProtocolProvider",Void.class);
        singletonMap.put("com.meituan.metrics.traffic.report.FFPProviderNetImpl",Void.class);
        singletonMap.put("com.meituan.metrics.traffic.report.NetReportProviderImpl",Void.class);
        singletonMap.put("com.meituan.passport.standard.InterceptorProviderImpl",Void.class);
    }

    /**
     * A null listener keeps any listener set earlier.
     */
    public static void init(Context context, ErrorListener listener) {
        if (listener != null) {
            ServiceLoader2.errorListener = listener;
        }
        setContext(context);
        RouterConfig.init(context);
        ensureMetaInfoLoaded();
    }

    public static boolean isInited() {
        return loadServices;
    }


    public static <T> List<T> load(Class<T> service, String key) {
        // The cast passes a null argument array, not an array holding one null.
        return load(service, key, (Object[]) null);
    }

    /**
     * The listener is always notified; the report is sent only when RouterConfig is enabled.
     */
    public static void onError(Throwable e, String interfaceName, String key) {
        onError(e);
        if (RouterConfig.isEnabled()) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("errorName", e.getClass().getName());
            extra.put("error", e);
            extra.put("className", interfaceName);
            extra.put("key", key);
            RouterConfig.report("serviceloader.error", 1, extra);
        }
    }

    public static void releaseSingleton(Class<?> service, String key) {
        if (service == null) {
            return;
        }
        ensureMetaInfoLoaded();
        // Locks on the Class object, so releases of one service run one at a time.
        synchronized (service) {
            Map<String, String> metaInfo;
            // With RouterConfig enabled, lookups go through the lazy wrapper; otherwise they read
            // servicesMap directly.
            if (RouterConfig.isEnabled()) {
                metaInfo = metaInfoWrapper.get(service.getName());
            } else {
                metaInfo = servicesMap.get(service.getName());
            }
            if (metaInfo == null || metaInfo.size() == 0) {
                return;
            }
            String className = metaInfo.get(key);
            // Only a key that maps to a non-empty class name changes singletonMap.
            if (!TextUtils.isEmpty(className)) {
                singletonMap.put(className,Void.class);
            }
        }
    }

    private static void runThread(Runnable runnable) {
        // The executor is created on first use and reused afterwards.
        if (sExecutor == null) {
            sExecutor = JarvisExecutors.createExecutor("service_loader");
        }
        sExecutor.submit(runnable);
    }

    public static Map<String, Map<String, String>> servicesMap() {
        ensureMetaInfoLoaded();
        // When enabled, the live wrapper is returned and lists only services looked up so far.
        if (RouterConfig.isEnabled()) {
            return metaInfoWrapper;
        }
        HashMap<String, Map<String, String>> map = new HashMap<>();

        if (servicesMap != null && !servicesMap.isEmpty()) {
            Set<Map.Entry<String, Map<String, String>>> entries = servicesMap.entrySet();
            for (Map.Entry<String, Map<String, String>> en : entries) {
                // Each inner map is copied and a null one becomes empty, so callers cannot change
                // servicesMap.
                HashMap<String, String> target = new HashMap<>();
                if (en.getValue() != null) {
                    target.putAll(en.getValue());
                }
                map.put(en.getKey(), target);
            }

        }
        return map;
    }

    public static void setContext(Context context) {
        // A null context, or one with no application context, is ignored.
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
            RouterConfig.init(context);
        }
    }

    private static Map<String, String> getServiceMap(String service, String key) {
        ensureMetaInfoLoaded();
        Map<String, String> classMap = null;
        if (RouterConfig.isEnabled()) {
            classMap = metaInfoWrapper.get(service);
        } else {
            classMap = servicesMap.get(service);
        }
        if (classMap == null || classMap.isEmpty()) {
            return Collections.emptyMap();
        }

        // An empty key returns every entry. A key with no class name returns an empty map.
        // Otherwise one entry is returned, e.g. key "a" → {a=x.Impl}.
        if (TextUtils.isEmpty(key)) {
            return classMap;
        }
        String className = classMap.get(key);
        if (TextUtils.isEmpty(className)) {
            return Collections.emptyMap();
        } else {
            return Collections.singletonMap(key, className);
        }
    }

    // Creates an instance of every implementation registered for the service (or only the one under key).
    @Deprecated
    public static <T> List<T> load(Class<T> service, String key, Object... argb) {
        if (service == null) {
            return Collections.emptyList();
        }

        Map<String, String> classMap = getServiceMap(service.getName(), key);
        // Reported before the emptiness check, so loads that find nothing are counted with size 0.
        if (RouterConfig.shouldReport(service.getName())) {
            Map<String, Object> map = new HashMap<>();
            map.put("interfaceName", service.getName());
            map.put("key", key);
            RouterConfig.report("serviceloader.load", classMap.size(), map);
        }

        if (classMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<T>(classMap.size());
        Object object;
        ClassLoader loader = getClassLoader();
        // A failed creation is reported and skipped, so the list can be shorter than classMap.
        for (Map.Entry<String, String> entry : classMap.entrySet()) {
            String className = entry.getValue();
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            object = InstanceFactory.newInstance(loader, className, argb);
            if (object == null) {
                Exception exception = new Exception("serviceloader fail to create instance for key=" + entry.getKey() + " className=" + className);
                onError(exception, service.getName(), entry.getKey());
                continue;
            }
            // Unchecked cast; an instance of the wrong type fails only when the caller uses it.
            list.add((T) object);
        }
        return list;
    }

    public static void onError(Throwable e) {
        // Read once so the null check and the call use the same listener.
        final ErrorListener listener = ServiceLoader2.errorListener;
        if (listener != null) {
            listener.onError(e);
        }
    }

    public interface LoadCallback<T> {

    }

    public static interface ErrorListener {

        void onError(Throwable e);
    }

    // Read-only view that lazily fills its cache from the meta info and hands out copies.
    public static final class LazyServiceMap implements Map<String, Map<String, String>> {
        public final ConcurrentHashMap<String, Map<String, String>> cache = new ConcurrentHashMap();

        public LazyServiceMap() {
        }

        public int size() {
            return this.cache.size();
        }

        public boolean isEmpty() {
            return this.cache.isEmpty();
        }

        public boolean containsKey(Object key) {
            return this.cache.containsKey(key);
        }

        public boolean containsValue(Object value) {
            return this.cache.containsValue(value);
        }

        /**
         * Always hands out a fresh copy, so callers cannot alter the cache. A non-String key
         * throws ClassCastException.
         */
        public Map<String, String> get(Object key) {
            Map<String, String> map = (Map)this.cache.get(key);
            if (map != null) {
                return new HashMap(map);
            } else {
                map = ServiceLoader2.getServiceMap((String)key);
                // Two threads missing at once may both load; the last put stays.
                this.cache.put((String)key, map);
                return new HashMap(map);
            }
        }

        /**
         * Writes are ignored; put and remove return an empty map, not the previous value.
         */
        public Map<String, String> put(String key, Map<String, String> value) {
            return Collections.emptyMap();
        }

        public Map<String, String> remove(Object key) {
            return Collections.emptyMap();
        }

        public void putAll(Map<? extends String, ? extends Map<String, String>> m) {
        }

        public void clear() {
        }

        /**
         * These views are live and return the cached inner maps without copying.
         */
        public Set<String> keySet() {
            return this.cache.keySet();
        }

        public Collection<Map<String, String>> values() {
            return this.cache.values();
        }

        public Set<Entry<String, Map<String, String>>> entrySet() {
            return this.cache.entrySet();
        }
    }
}
