/*
 * Lazily loads a passport interceptor provider through the service loader key
 * "passport.mt.interceptor". It caches that provider together with the long Rx interceptor and the
 * short OkHttp interceptor the provider supplies. Each cached field is volatile and filled by
 * double-checked locking on the class monitor. Concurrent first calls therefore do the lookup
 * once, and later calls read the field without locking.
 */
package com.sankuai.sailor.infra.base.network.util;

import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.passport.standard.IMTInterceptorProvider;

import java.util.List;

import okhttp3.Interceptor;

public final class PassportInterceptors {
    public static volatile IMTInterceptorProvider provider;
    public static volatile Interceptor interceptor;
    public static volatile RxInterceptor rxInterceptor;

    /**
     * Reports false when no provider could be loaded.
     */
    public static boolean isEnabled() {
        IMTInterceptorProvider mtInterceptorProvider = getProvider();
        if (mtInterceptorProvider != null) {
            return mtInterceptorProvider.isInterceptEnabled();
        }
        return false;
    }

    public static IMTInterceptorProvider getProvider() {
        if (provider == null) {
            synchronized (PassportInterceptors.class) {
                if (provider == null) {
                    try {
                        List<IMTInterceptorProvider> all = com.sankuai.meituan.serviceloader.c.load(IMTInterceptorProvider.class,
                                "passport.mt.interceptor");

                        // Only the first loaded provider is used. A null or empty result, or any
                        // exception, leaves provider null, so the next call tries the load again.
                        if (all != null && !all.isEmpty()) {
                            provider = all.get(0);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return provider;
    }

    public static RxInterceptor getRxInterceptor() {
        if (rxInterceptor == null) {
            synchronized (PassportInterceptors.class) {
                if (rxInterceptor == null) {
                    // getProvider takes the same class lock again, which Java monitors allow. A
                    // missing provider leaves the field null so a later call can retry.
                    IMTInterceptorProvider mtInterceptorProvider = getProvider();
                    if (mtInterceptorProvider != null) {
                        rxInterceptor = mtInterceptorProvider.getLongInterceptor();
                    }
                }
            }
        }
        return rxInterceptor;
    }

    public static Interceptor getInterceptor() {
        if (interceptor == null) {
            synchronized (PassportInterceptors.class) {
                if (interceptor == null) {
                    IMTInterceptorProvider mtInterceptorProvider = getProvider();
                    if (mtInterceptorProvider != null) {
                        interceptor = mtInterceptorProvider.getShortInterceptor();
                    }
                }
            }
        }
        return interceptor;
    }
}
