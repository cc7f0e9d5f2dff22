/*
 * Wraps a named SharedPreferences file and stores each value under a key derived from a
 * StorageScope; doubles use a second derived form. parseKey maps stored keys back to a scope and a
 * plain key. clearCategories uses it to remove the entries of given scopes, and
 * onSharedPreferenceChanged uses it to route change events to the callbacks registered for that
 * scope. Every operation is a no-op, or returns a fixed fallback, while no preferences exist,
 * which is the case when the name is empty.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SharedPrefsStore
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String name;
    /**
     * Stays null when the store name is null or empty, and each method checks it first.
     */
    public volatile SharedPreferences prefs;
    /**
     * Callbacks grouped by scope; access is guarded by synchronizing on the map, and the list is
     * copied before callbacks run so they are not called under the lock.
     */
    public final HashMap<StorageScope, List<EventCallback2>> listeners = new HashMap<>();

    public SharedPrefsStore(String name) {
        this.name = name;
        if (!TextUtils.isEmpty(name)) {
            this.prefs = StorageGlobal.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Picks the derivation for the scope and, when nearlyKey is set, derives again from that
     * result. Writers and readers must pass the same scope and flag, or a value stored under one
     * key form is not found under the other.
     */
    public static String buildKey(StorageScope category, String key, boolean nearlyKey) {
        String k;
        if (category == StorageScope.STORAGE_ONLY) {
            k = androidx.camera.core.c.a(key, "");
        } else if (category == StorageScope.BOTH) {
            k = androidx.camera.core.c.a(key, "");
        } else if (category == StorageScope.USER_ONLY) {
            k = androidx.camera.core.c.a(key, "");
        } else if (category == StorageScope.NEITHER) {
            k = androidx.camera.core.c.a(key, "");
        } else {
            k = androidx.camera.core.c.a(key, "");
        }
        // double 值使用带额外后缀的键
        if (nearlyKey) {
            k = androidx.camera.core.c.a(k, "");
        }
        return k;
    }

    /**
     * Inverse of buildKey. The endings are tested in order and the first match sets the scope,
     * with the plain key derived by a helper given 6 or 7. A key that matches no ending is taken
     * as DEFAULT scope, unchanged. An empty or null key returns null.
     */
    public static KeyInfo parseKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        StorageScope category;
        String realKey;
        if (key.endsWith("")) {
            category = StorageScope.STORAGE_ONLY;
            realKey = androidx.core.content.a_2.a(6, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.STORAGE_ONLY;
            realKey = androidx.core.content.a_2.a(7, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.NEITHER;
            realKey = androidx.core.content.a_2.a(6, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.NEITHER;
            realKey = androidx.core.content.a_2.a(7, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.BOTH;
            realKey = androidx.core.content.a_2.a(6, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.BOTH;
            realKey = androidx.core.content.a_2.a(7, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.USER_ONLY;
            realKey = androidx.core.content.a_2.a(6, 0, key);
        } else if (key.endsWith("")) {
            category = StorageScope.USER_ONLY;
            realKey = androidx.core.content.a_2.a(7, 0, key);
        } else {
            category = StorageScope.DEFAULT;
            realKey = key;
        }
        KeyInfo ki = new KeyInfo();
        ki.category = category;
        ki.key = realKey;
        return ki;
    }

    /**
     * Result of parseKey: the scope a stored key belongs to and the key as callers passed it.
     */
    public static final class KeyInfo {
        public StorageScope category;
        public String key;
    }

    public void putBoolean2(String key, boolean value) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putBoolean(k, value).apply();
    }

    /**
     * Doubles are narrowed to float and stored under the double form of the key, so extra
     * precision is lost; for example, 0.1 reads back as about 0.10000000149.
     */
    public void putDouble(double value, String key) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, true);
        prefs.edit().putFloat(k, (float) value).apply();
    }

    public void putFloat2(String key, float value) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putFloat(k, value).apply();
    }

    public void putInt2(String key, int value) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putInt(k, value).apply();
    }

    /**
     * Unlike most setters here, this takes an explicit scope, and reads must pass the same scope
     * to getLong.
     */
    public void putLong2(String key, long value, StorageScope category) {
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putLong(k, value).apply();
    }

    public void putString3(String key, String value, StorageScope category) {
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putString(k, value).apply();
    }

    public void putStringSet2(String key, Set<String> value) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        prefs.edit().putStringSet(k, value).apply();
    }

    /**
     * With no preferences this returns false rather than defValue; in the same case the numeric
     * getters return -1 and the object getters return null.
     */
    public boolean getBoolean(String key, boolean defValue) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return false;
        }
        String k = buildKey(category, key, false);
        return prefs.getBoolean(k, defValue);
    }

    /**
     * Reads the float written by putDouble and widens it back to double.
     */
    public double getDouble(double defValue, String key) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return -1;
        }
        String k = buildKey(category, key, true);
        return prefs.getFloat(k, (float) defValue);
    }

    public float getFloat(String key, float defValue) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return -1;
        }
        String k = buildKey(category, key, false);
        return prefs.getFloat(k, defValue);
    }

    public int getInt(String key, int defValue) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return -1;
        }
        String k = buildKey(category, key, false);
        return prefs.getInt(k, defValue);
    }

    public long getLong(String key, long defValue, StorageScope category) {
        if (prefs == null) {
            return -1;
        }
        String k = buildKey(category, key, false);
        return prefs.getLong(k, defValue);
    }

    public String getString(String key, String defValue, StorageScope category) {
        if (prefs == null) {
            return null;
        }
        String k = buildKey(category, key, false);
        return prefs.getString(k, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return null;
        }
        String k = buildKey(category, key, false);
        return prefs.getStringSet(k, defValues);
    }

    /**
     * True if either the plain or the double form of the DEFAULT-scope key exists, so a value
     * written by putDouble also counts.
     */
    public boolean contains(String key) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return false;
        }
        if (prefs.contains(buildKey(category, key, false))) {
            return true;
        }
        String k = buildKey(category, key, true);
        if (prefs.contains(k)) {
            return true;
        }
        return false;
    }

    /**
     * Removes both key forms in the given scope, through two separate edits that are applied one
     * after the other.
     */
    public void remove2(String key, StorageScope category) {
        if (prefs == null) {
            return;
        }
        String k = buildKey(category, key, false);
        String kf = buildKey(category, key, true);
        prefs.edit().remove(k).apply();
        prefs.edit().remove(kf).apply();
    }

    /**
     * Every added callback goes under the DEFAULT scope, and each addition registers this store
     * with the preferences again.
     */
    public void addListener(EventCallback2 callback2) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        if (callback2 != null) {
            synchronized (listeners) {
                List<EventCallback2> ccbs = listeners.get(category);
                if (ccbs == null) {
                    ccbs = new ArrayList<>();
                    listeners.put(category, ccbs);
                }
                ccbs.add(callback2);
            }
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Only drops the callback from its list; the preference listener stays registered even after
     * the list empties.
     */
    public void removeListener(EventCallback2 callback2) {
        StorageScope category = StorageScope.DEFAULT;
        if (prefs == null) {
            return;
        }
        synchronized (listeners) {
            List<EventCallback2> ccbs = listeners.get(category);
            if (ccbs != null) {
                ccbs.remove(callback2);
            }
        }
    }

    /**
     * Each clearCategory method passes one StorageScope list to clearCategories.
     */
    public void clearCategoryA() {
        clearCategories(StorageScope.nonStorageScopes());
    }

    public void clearCategoryB() {
        clearCategories(StorageScope.allScopes());
    }

    public void clearCategoryC() {
        clearCategories(StorageScope.nonUserScopes());
    }

    public void clearCategoryD() {
        clearCategories(StorageScope.storageScopes());
    }

    public void clearCategoryE() {
        clearCategories(StorageScope.userScopes());
    }

    /**
     * Parses every stored key and removes those whose scope is in the list, then commits once with
     * apply; keys that parse to null are skipped.
     */
    public void clearCategories(List<StorageScope> categories) {
        if (prefs == null) {
            return;
        }
        if (categories == null || categories.size() == 0) {
            return;
        }
        Map<String, ?> all = prefs.getAll();
        if (all == null || all.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String k : all.keySet()) {
            KeyInfo ki = parseKey(k);
            if (ki == null) {
                continue;
            }
            for (StorageScope category : categories) {
                if (ki.category == category) {
                    editor.remove(k);
                }
            }
        }
        editor.apply();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String k) {
        if (StorageGlobal.initialized) {
            return;
        }
        KeyInfo ki = parseKey(k);
        if (ki == null || ki.key == null) {
            return;
        }
        List<EventCallback2> copied = null;
        synchronized (listeners) {
            List<EventCallback2> ccbs = listeners.get(ki.category);
            if (ccbs != null && ccbs.size() > 0) {
                copied = new ArrayList<>(ccbs);
            }
        }
        if (copied == null) {
            return;
        }
        Map<String, ?> all = sp.getAll();
        Object v = null;
        if (all != null) {
            v = all.get(k);
        }

        int count = copied.size();
        for (int i = 0; i < count; i++) {
            EventCallback2 cb = copied.get(i);
            // 仅在值仍存在时通知
            if (v != null) {
                cb.onEvent(name, ki.key);
            }
        }
    }
}
