/*
 * Registry mapping Retrofit service interfaces to lazily built Retrofit instances. The nested
 * Holder builds the singleton on the first getInstance(), loading the ServiceDomain list and
 * registering the fixed factories. getApi falls back to the default factory for interfaces without
 * their own. The map, the default factory and the domain list are static, so all instances share
 * them.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.sailor.infra.base.network.retrofit.failover.DefaultNvNetworkService;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverApi;
import com.sankuai.sailor.infra.provider.interfaces.EnvironmentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RetrofitManager implements EnvironmentProvider {

    /**
     * Keyed by service interface class; a later register for the same class replaces the earlier
     * factory.
     */
    public final static ConcurrentHashMap<Class, LazyHolder<o0>> factories = new ConcurrentHashMap<>();

    public static SailorRetrofitFactory defaultFactory = null;

    public static List<ServiceDomain> apis = new ArrayList<>();

    public static final class Holder {

        public static final RetrofitManager INSTANCE;

        static {
            // The JVM initializes Holder on first access, so this block runs once, the first time
            // getInstance() is called.
            RetrofitManager manager = new RetrofitManager();
            apis.clear();
            List<ServiceDomain> routerDomains = com.sankuai.waimai.router.a_2.a(ServiceDomain.class);
            apis = routerDomains;
            if (defaultFactory == null) {
                // Kept if already set, so a default factory assigned beforehand survives this
                // initialization.
                defaultFactory = new SailorRetrofitFactory(routerDomains);
            }
            // register here
            manager.register(LocaleApi.class, new UriRetrofitFactory(apis));
            manager.register(I18nApi.class, new I18nRetrofitFactory(apis));
            manager.register(PicApi.class, new PicUploadRetrofit(apis));
            // 容灾
            manager.register(FailoverApi.class, new DefaultNvNetworkService(apis));

            INSTANCE = manager;
        }
    }

    public static RetrofitManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void releaseAll() {
        for (LazyHolder<o0> holder : factories.values()) {
            // Each registered holder and the default factory are reset; the registrations in the
            // map stay.
            holder.reset();
        }
        if (defaultFactory != null) {
            defaultFactory.reset();
        }
    }

    public final void register(Class serviceClass, BaseRetrofitService base) {
        factories.put(serviceClass, base);
    }

    public final o0 getApi(Class service) {
        LazyHolder<o0> holder = factories.get(service);
        if (holder == null) {
            holder = defaultFactory;
        }
        return (o0) holder.get();
    }

    /**
     * Reads the service domains from the router again, e.g. after the region changed. Retrofit
     * instances built before keep their domains until releaseAll.
     */
    public static void refresh() {
        // Reassigns the static field only; factories already constructed keep the list they were
        // given at construction.
        apis = com.sankuai.waimai.router.a_2.a(ServiceDomain.class);
    }

    public static List<ServiceDomain> getApis() {
        if (apis.isEmpty()) { // 为空时重新拉取
            apis = com.sankuai.waimai.router.a_2.a(ServiceDomain.class);
        }
        return apis;
    }
}
