/*
 * Keeps up to ten string values keyed by location strings in memory and mirrors them to a private
 * SharedPreferences file. The LinkedHashMap's insertion order serves as write recency: put moves a
 * key to the end and evicts the first entry once the size exceeds ten, then rewrites the whole
 * file. The comma-joined key order is saved under its own preference key, so the constructor can
 * rebuild the map in the same order.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class AddressCache {
    public static AddressCache instance;
    public final LinkedHashMap<String, String> cache;
    public final SharedPreferences prefs;

    public AddressCache() {
        prefs = SecurityHelper.getContext().getSharedPreferences("address_cache_pref", Context.MODE_PRIVATE);
        cache = new LinkedHashMap<>();
        // Keys are restored in their saved order, and any key whose value is absent in the file is
        // skipped.
        String order = prefs.getString("address_cache_order", "");
        if (!order.isEmpty()) {
            for (String key : order.split(",")) {
                String value = prefs.getString(key, null);
                if (value != null) {
                    cache.put(key, value);
                }
            }
        }
    }

    /**
     * Lazy singleton; synchronization ensures concurrent first calls create only one instance.
     */
    public static synchronized AddressCache getInstance() {
        if (instance == null) {
            instance = new AddressCache();
        }
        return instance;
    }

    /**
     * Both coordinates are truncated toward zero to three decimals and formatted with a dot
     * separator. For example, lat 31.23456, lng 121.47399 and provider gps give
     * gps+31.234+121.473. A null or empty provider omits the prefix.
     */
    public static String buildLocationKey(double lat, double lng, String provider) {
        double truncatedLat = ((long) (lat * 1000)) / 1000.0;
        double truncatedLng = ((long) (lng * 1000)) / 1000.0;
        String latStr = String.format(Locale.US, "%.3f", truncatedLat);
        String lngStr = String.format(Locale.US, "%.3f", truncatedLng);
        if (provider != null && !provider.isEmpty()) {
            return provider + "+" + latStr + "+" + lngStr;
        }
        return latStr + "+" + lngStr;
    }

    /**
     * Reads do not reorder entries, so eviction follows write order, not read order.
     */
    public final synchronized String get(String key) {
        return cache.get(key);
    }

    public final synchronized void put(String key, String value) {
        cache.remove(key);
        cache.put(key, value);
        // Remove-then-put moves an existing key to the end without growing the map. Only a new key
        // can push the size to eleven, and then the first key in iteration order is evicted.
        if (cache.size() > 10) {
            String oldestKey = cache.keySet().iterator().next();
            cache.remove(oldestKey);
        }
        save();
    }

    public final void save() {
        SharedPreferences.Editor editor = prefs.edit();
        // The file is cleared first so that evicted keys disappear from it. apply() then writes
        // the order entry and the current entries asynchronously.
        editor.clear();
        StringBuilder order = new StringBuilder();
        for (String key : cache.keySet()) {
            order.append(key).append(",");
        }
        if (order.length() > 0) {
            order.deleteCharAt(order.length() - 1);
        }
        editor.putString("address_cache_order", order.toString());
        for (Map.Entry<String, String> entry : cache.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
