/*
 * Keeps one DDLoader per business for the process, building it on first request after
 * ConfigReloader is set up.
 */
package com.meituan.met.mercury.load.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One resource loader per business, made on first use.
 */
public final class DDLoaderManager {

    private static final ConcurrentHashMap<String, DDLoader> loaders = new ConcurrentHashMap<>();

    private DDLoaderManager() {
    }

    public static DDLoader getLoader(String business) {
        DDLoader loader = loaders.get(business);
        if (loader == null) {
            ConfigReloader.init();
            DDLoader created = new DDLoader(business);
            // When two threads race here, putIfAbsent keeps the first loader and both return it.
            loader = loaders.putIfAbsent(business, created);
            if (loader == null) {
                loader = created;
            }
        }
        return loader;
    }
}
