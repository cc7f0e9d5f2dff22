/*
 * Wraps one Object, registry, whose kind is fixed by the constructor. Type 2 gives a
 * ConcurrentHashMap from biz key to HornJsonConfig, which backs the ConfigStore methods and
 * getJsonForKey. Any other type gives a HashMap from AspectRatio to a sorted set of camera sizes.
 * A subscriber makes call() forward errors to it. Each method casts registry to the kind it needs,
 * so mixing roles throws ClassCastException.
 */
package com.dianping.nvnetwork;

import com.google.gson.JsonObject;
import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.Size;
import com.meituan.android.mrn.config.handler.HornJsonConfig;
import com.meituan.android.mrn.config.handler.ScopedConfigKey;
import com.meituan.android.mrn.utils.config.ConfigItem2;
import com.meituan.android.mrn.utils.config.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

public final class KeyedHandlerRegistry implements Action1, ConfigStore {

    public final Object registry;

    /**
     * Only 2 selects the concurrent map; 0, 1 and every other value fall through to the HashMap
     * used by the camera methods.
     */
    public KeyedHandlerRegistry(int type) {
        switch (type) {
            case 2:
                this.registry = new ConcurrentHashMap();
                return;
            default:
                this.registry = new HashMap();
                return;
        }
    }

    @Override
    public Object getCached(ConfigItem2 item) {
        ScopedConfigKey scopedKey = (ScopedConfigKey) item;
        String bizKey = scopedKey.getBizKey();
        // Call hasCached first: for an unknown biz key, get returns null and parseValue throws
        // NullPointerException.
        return ((HornJsonConfig) ((ConcurrentHashMap) this.registry).get(bizKey)).parseValue(scopedKey);
    }

    @Override
    public boolean hasCached(ConfigItem2 item) {
        ScopedConfigKey scopedKey = (ScopedConfigKey) item;
        String bizKey = scopedKey.getBizKey();
        HornJsonConfig jsonConfig = (HornJsonConfig) ((ConcurrentHashMap) this.registry).get(bizKey);
        // False both when the biz key is unknown and when its config lacks this item.
        return jsonConfig != null && jsonConfig.hasValue(scopedKey);
    }

    @Override
    public void putCached(ConfigItem2 item) {
        ScopedConfigKey scopedKey = (ScopedConfigKey) item;
        String bizKey = scopedKey.getBizKey();
        HornJsonConfig jsonConfig = (HornJsonConfig) ((ConcurrentHashMap) this.registry).get(bizKey);
        // The config for each biz key is created on the first put and reused after that.
        if (jsonConfig == null) {
            jsonConfig = new HornJsonConfig(bizKey);
            ((ConcurrentHashMap) this.registry).put(bizKey, jsonConfig);
        }

        jsonConfig.putValue(scopedKey);
    }

    @Override
    public void call(Object value) {
        Throwable throwable = (Throwable) value;
        rx.Subscriber subscriber = (rx.Subscriber) this.registry;
        // The error is dropped if the subscriber has unsubscribed or the current thread is
        // interrupted.
        if (!subscriber.isUnsubscribed() && !Thread.currentThread().isInterrupted()) {
            subscriber.onError(throwable);
        }
    }

    @Override
    public void removeCached(ConfigItem2 item) {
        ScopedConfigKey scopedKey = (ScopedConfigKey) item;
        String bizKey = scopedKey.getBizKey();
        ConcurrentHashMap map = (ConcurrentHashMap) this.registry;
        HornJsonConfig jsonConfig = (HornJsonConfig) map.get(bizKey);
        if (jsonConfig != null) {
            jsonConfig.removeValue(scopedKey);
            // Drops the biz key once its last value is gone, so getJsonForKey then returns null
            // for it.
            if (jsonConfig.hasNoKeys()) {
                map.remove(bizKey);
            }
        }
    }

    public KeyedHandlerRegistry(rx.Subscriber subscriber) {
        this.registry = subscriber;
    }

    // Camera
    public Set keySet2() {
        // Returns the HashMap's live key view, so later addSize or clearAll calls show through it.
        return ((HashMap) this.registry).keySet();
    }

    public SortedSet getSizes(AspectRatio ratio) {
        // Null for a ratio that has no sizes yet.
        return (SortedSet) ((HashMap) this.registry).get(ratio);
    }

    // 若添加过，则不再添加，反之添加
    public void addSize(Size size) {

        HashMap map = (HashMap) this.registry;
        Iterator it = map.keySet().iterator();

        AspectRatio ratio;
        // Scans stored ratios for the first one whose matches accepts the size; if none does, a
        // new TreeSet is started under AspectRatio.of(width, height). Natural ordering means Size
        // must be Comparable.
        do {
            if (!it.hasNext()) {
                SortedSet sizes = new TreeSet();
                sizes.add(size);
                int height = size.height;
                map.put(AspectRatio.of(size.width, height), sizes);
                return;
            }

            ratio = (AspectRatio) it.next();
        } while (!ratio.matches(size));

        // Example: with one ratio holding 1280x720, adding 1920x1080 joins that set only if
        // matches accepts it; otherwise a second ratio key appears.
        SortedSet existing = (SortedSet) map.get(ratio);
        if (existing.contains(size)) {
            return;
        }

        existing.add(size);
    }

    public void clearAll() {
        ((HashMap) this.registry).clear();
    }

    public JsonObject getJsonForKey(String key) {
        HornJsonConfig jsonConfig = (HornJsonConfig) ((ConcurrentHashMap) this.registry).get(key);
        // Returns null when no config exists for the key.
        return jsonConfig != null ? jsonConfig.getJsonConfig() : null;
    }

}
