package com.meituan.android.mrn.utils.collection;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners grouped by key. The factory chooses the map and the per-key collections; create()
 * gives thread-safe ones, so a key's listeners can be iterated while others register.
 */
public final class ListenerRegistry<K, V> {

    public interface Factory<K, V> {
        Collection<V> createCollection();

        Map<K, Collection<V>> createMap();
    }

    private final Factory<K, V> factory;
    private final Map<K, Collection<V>> entries;

    public ListenerRegistry(Factory<K, V> factory) {
        this.factory = factory;
        this.entries = factory.createMap();
    }

    public static <K, V> ListenerRegistry<K, V> create() {
        return new ListenerRegistry<>(new Factory<K, V>() {
            @Override
            public Collection<V> createCollection() {
                return new CopyOnWriteArrayList<>();
            }

            @Override
            public Map<K, Collection<V>> createMap() {
                return new ConcurrentHashMap<>();
            }
        });
    }

    public synchronized void put(K key, V listener) {
        Collection<V> listeners = entries.get(key);
        if (listeners == null) {
            listeners = factory.createCollection();
            entries.put(key, listeners);
        }
        listeners.add(listener);
    }

    /**
     * The listeners of key; null when none was ever put under it.
     */
    public Collection<V> get(K key) {
        return entries.get(key);
    }

    public synchronized void remove(V listener, K key) {
        Collection<V> listeners = entries.get(key);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public synchronized void clear() {
        entries.clear();
    }
}
