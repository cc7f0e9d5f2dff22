/*
 * Serves config values set by hand, read as JSON strings from the "mrn_local_config" CipStorage. A
 * key must first be registered with putCached, which stores it by name in memoryStore so getCached
 * can learn the type to parse into; a stored string that is a key of sharedStore maps to a fixed
 * object instead of being parsed.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.cipstorage.CipStorage;
import com.google.gson.Gson;
import com.meituan.android.mrn.utils.ContextHolder;
import com.meituan.android.mrn.utils.GsonProvider;
import com.meituan.android.mrn.utils.collection.ConfigMap;
import com.meituan.android.mrn.utils.config.ConfigStore;

import java.util.AbstractList;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalConfigStore implements ConfigStore<LocalConfigKey> {
    /**
     * Static, so shared by every instance; its one entry maps "CONTAINS_ALL_LIST" to a list whose
     * size is 0 but whose contains returns true for any object.
     */
    public static final ConfigMap<String, Object> sharedStore = ConfigMap.create();
    public final ConcurrentHashMap<String, LocalConfigKey> memoryStore = new ConcurrentHashMap();

    /**
     * The values set by hand on a debug device, kept in the app's key-value storage.
     */
    public static CipStorage localStorage() {
        return CipStorage.getInstance(ContextHolder.getContext(), "mrn_local_config");
    }

    @Override
    public Object getCached(LocalConfigKey configKey) {
        String key = configKey.getKey();
        // locally stored JSON for this key
        String json = localStorage().getString(key, null);
        if (sharedStore.containsKey(json)) {
            return sharedStore.get(json);
        }
        Gson gson = GsonProvider.getInstance().getGson();
        LocalConfigKey registeredKey = this.memoryStore.get(key);
        // An unregistered key throws unless its stored string matched sharedStore; hasCached
        // requires registration, so a caller that checks first avoids this.
        if (registeredKey == null) {
            throw new IllegalStateException("Unregistered key");
        }
        return gson.fromJson(json, registeredKey.getType());
    }

    @Override
    public boolean hasCached(LocalConfigKey configKey) {
        String key = configKey.getKey();
        return this.memoryStore.containsKey(key) && localStorage().contains(key);
    }

    @Override
    public void putCached(LocalConfigKey configKey) {
        this.memoryStore.put(configKey.getKey(), configKey);
    }

    @Override
    public void removeCached(LocalConfigKey configKey) {
        String key = configKey.getKey();
        // Only unregisters the key; the stored string stays in storage.
        this.memoryStore.remove(key);
    }

    static {
        sharedStore.put("CONTAINS_ALL_LIST", new AbstractList<Object>() {
            public int size() {
                return 0;
            }

            public boolean contains(Object o) {
                return true;
            }

            public Object get(int location) {
                return null;
            }
        });
    }
}
