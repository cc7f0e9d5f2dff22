package com.meituan.android.singleton;

import android.app.Application;

import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.kernel.net.ObjectHolder;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's network call factories by name ("defaultokhttp", "oknv", "defaultnvnetwork" ...),
 * made once each by the net factory that the app gives at init.
 */
public final class ServiceRegistry {
    public static final String DEFAULT = "oknv";

    private static volatile INetFactory netFactory;
    private static final Map<String, RawCall.Factory> factories = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static void init(Application application, INetFactory factory) {
        ObjectHolder holder = new ObjectHolder();
        holder.setApplication(application);
        factory.setHolder(holder);
        netFactory = factory;
        factories.clear();
    }

    /** The factory of the name, or null before init or when the net factory is not ready. */
    public static RawCall.Factory getCallFactory(String name) {
        INetFactory f = netFactory;
        if (f == null || !f.isEnabled()) {
            return null;
        }
        RawCall.Factory factory = factories.get(name);
        if (factory == null) {
            factory = f.createUrlCall(name);
            if (factory != null) {
                factories.put(name, factory);
            }
        }
        return factory;
    }

    public static RawCall.Factory getCallFactory() {
        return getCallFactory(DEFAULT);
    }

    public static RawCall.Factory get(String name) {
        return getCallFactory(name);
    }

    public static RawCall.Factory getService(String name) {
        return getCallFactory(name);
    }

    public static RawCall.Factory callFactoryForName(String name) {
        return getCallFactory(name);
    }

    public static RawCall.Factory defaultCallFactory() {
        return getCallFactory(DEFAULT);
    }

    /** A factory made for the config; these are not kept. */
    public static RawCall.Factory callFactoryForConfig(NetConfig config) {
        INetFactory f = netFactory;
        return f == null || !f.isEnabled() ? null : f.createCall(config);
    }
}
