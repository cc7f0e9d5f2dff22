/*
 * Collects NetworkListener instances from NetworkListenerProvider services loaded through
 * ServiceLoader2 and hands them out by key. collectByKeys loads the providers once, on the first
 * call made after ServiceLoader2 is initialized. registerService splits each provider's output
 * into the plain listeners list and the keyed cache. Both stores use copy-on-write lists and a
 * concurrent map, so reads can run while other threads register.
 */
package com.meituan.android.mrn.network;

import android.text.TextUtils;

import com.meituan.android.mrn.utils.collection.ListenerRegistry;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of {@link NetworkListener}s provided through ServiceLoader2.
 *
 * Listeners are kept either in a plain list or indexed by key. Providers are
 * loaded lazily, once, on the first lookup by keys.
 */
public final class ServiceLoaderRegistry {

    public static final ServiceLoaderRegistry INSTANCE = new ServiceLoaderRegistry();

    /**
     * Set only after a completed load. While ServiceLoader2 is not initialized it stays false, and
     * the load is tried again on the next collectByKeys call.
     */
    public boolean loaded = false;

    // Listeners indexed by key.
    public ListenerRegistry<String, NetworkListener> cache = new ListenerRegistry<>(
            new ListenerRegistry.Factory<String, NetworkListener>() {
                @Override
                public final Collection<NetworkListener> createCollection() {
                    return new CopyOnWriteArrayList<>();
                }

                @Override
                public final Map<String, Collection<NetworkListener>> createMap() {
                    return new ConcurrentHashMap<>();
                }
            });

    // Direct listeners list.
    public CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null providers, null listeners and keyed entries with a null value or an empty key are
     * skipped rather than stored.
     */
    public final void registerService(NetworkListenerProvider service) {
        if (service == null) {
            return;
        }
        // If service provide listener, add to list registry.
        final Collection<NetworkListener> informers = service.getListeners();
        if (informers != null) {
            for (NetworkListener listener : informers) {
                if (listener == null) {
                    continue;
                }
                listeners.add(listener);
            }
        }

        // If service provide keyed listeners, add to cache registry.
        final Map<String, NetworkListener> crops = service.getKeyedListeners();
        if (crops != null) {
            for (Map.Entry<String, NetworkListener> crop : crops.entrySet()) {
                String key = crop.getKey();
                NetworkListener sailorNetworkTypePlugin = crop.getValue();
                if (sailorNetworkTypePlugin == null) {
                    continue;
                }
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                cache.put(key, sailorNetworkTypePlugin);
            }
        }
    }

    /**
     * Returns a read-only view of the live list. Loading fills it only inside collectByKeys, so it
     * stays empty until that runs or registerService is called directly.
     */
    public final List<NetworkListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }

    public final CopyOnWriteArrayList collectByKeys(ArrayList keys) {
        if (!loaded && ServiceLoader2.isInited()) {
            // The flag is checked again under the lock, so two threads that both pass the first
            // check load the providers only once.
            synchronized (this) {
                if (!loaded) {
                    List<NetworkListenerProvider> services = ServiceLoader2.load(NetworkListenerProvider.class, null);
                    if (services != null && !services.isEmpty()) {
                        for (NetworkListenerProvider power : services) {
                            registerService(power);
                        }
                    }
                    loaded = true;
                }
            }
        }

        CopyOnWriteArrayList<NetworkListener> supporters = new CopyOnWriteArrayList<>();
        // Listeners are gathered key by key, in order. Unknown keys add nothing, and a repeated
        // key adds its listeners again. For example, keys [a, b] with a mapped to [L1] and b to
        // [L2, L3] give [L1, L2, L3]. A null or empty key list returns an empty list.
        if (keys != null && keys.size() > 0) {
            //noinspection ForLoopReplaceableByForEach
            for (java.util.Iterator it = keys.iterator(); it.hasNext(); ) {
                String star = (String) it.next();
                Collection<NetworkListener> plugins = cache.get(star);
                if (plugins != null) {
                    supporters.addAll(plugins);
                }
            }
        }
        return supporters;
    }
}
