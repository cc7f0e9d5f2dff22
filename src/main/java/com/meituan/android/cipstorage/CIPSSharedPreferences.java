/*
 * Adapts a PreferenceStorage, bound to one StorageScope, to Android's SharedPreferences interface.
 * getInstance caches one adapter per storage and scope hash, and every read passes straight to the
 * storage together with that scope. Writes collect in an Editor's pending map until commit runs
 * them on the calling thread or apply posts them to StorageTasks.worker. Change listeners are
 * attached lazily: the first one registers this adapter with the storage, removing the last one
 * unregisters it, and onStorageChanged forwards each change to a copy of the current list.
 */
package com.meituan.android.cipstorage;

import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class CIPSSharedPreferences implements SharedPreferences, StorageChangeListener {
    /**
     * Shared cache of adapters keyed by an int built from the storage and scope hash codes; access
     * that creates entries is synchronized on this array.
     */
    private static final SparseArray<CIPSSharedPreferences> instances = new SparseArray<>();

    public static CIPSSharedPreferences getInstance(PreferenceStorage storage, StorageScope scope) {
        // Combines the two hashes, e.g. a storage hash of 10 and a scope hash of 3 give 10 * 31 +
        // 3 = 313.
        int cacheKey = (storage.hashCode() * 31) + scope.hashCode();
        // Unlocked fast path; a miss falls through to the locked re-check so that two racing
        // threads do not both create and store an adapter.
        CIPSSharedPreferences sp = instances.get(cacheKey);
        if (sp != null) {
            return sp;
        }
        synchronized (instances) {
            sp = instances.get(cacheKey);
            if (sp == null) {
                sp = new CIPSSharedPreferences(storage, scope);
                instances.put(cacheKey, sp);
            }
            return sp;
        }
    }

    private final PreferenceStorage storage;
    private final StorageScope scope;

    private CIPSSharedPreferences(PreferenceStorage storage, StorageScope scope) {
        this.storage = storage;
        this.scope = scope;
    }

    @Override
    public Map<String, ?> getAll() {
        return storage.getAll(scope);
    }

    @Override
    public String getString(String s, String s1) {
        return storage.getString(s, s1, scope);
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        return storage.getStringSet(s, set, scope);
    }

    @Override
    public int getInt(String s, int i) {
        // The int accessor maps onto the storage's getInteger.
        return storage.getInteger(s, i, scope);
    }

    @Override
    public long getLong(String s, long l) {
        return storage.getLong(s, l, scope);
    }

    @Override
    public float getFloat(String s, float v) {
        return storage.getFloat(s, v, scope);
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        return storage.getBoolean(s, b, scope);
    }

    @Override
    public boolean contains(String s) {
        return storage.contains(s, scope);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Each call returns a fresh Editor with its own pending map, so edits stay invisible to
        // reads until that editor's commit or apply runs.
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            // A null list means this adapter is not yet registered with the storage, so
            // registration happens once, for the first listener.
            if (listeners == null) {
                listeners = new ArrayList<>();
                storage.registerListener(this, scope);
            }
            // Adding a listener that is already present has no effect.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.remove(listener);
                // Once the last listener is removed, the adapter detaches from the storage and
                // resets the list to null, so a later registration attaches it again.
                if (listeners.isEmpty()) {
                    storage.unregisterListener(this, scope);
                    listeners = null;
                }
            }
        }
    }

    @Override
    public void onAllRemoved(String name, StorageScope changedScope) {

    }

    @Override
    public void onStorageChanged(String name, StorageScope changedScope, String key) {
        List<OnSharedPreferenceChangeListener> clone;
        // The list is copied under the lock and callbacks run outside it, so a listener can
        // register or unregister during its callback without altering the list being iterated.
        synchronized (this) {
            if (listeners == null) {
                clone = Collections.emptyList();
            } else {
                clone = new ArrayList<>(listeners);
            }
        }
        for (OnSharedPreferenceChangeListener listener : clone) {
            listener.onSharedPreferenceChanged(this, key);
        }
    }

    /**
     * Guarded by this; null whenever no listener is registered.
     */
    private List<OnSharedPreferenceChangeListener> listeners;

    /**
     * Mutators synchronize on the editor, the same lock the commit task takes when it snapshots
     * the pending state.
     */
    final class Editor implements SharedPreferences.Editor {
        @Override
        public synchronized SharedPreferences.Editor putString(String key, String value) {
            pending.put(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            pending.put(key, values);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putInt(String key, int value) {
            pending.put(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putLong(String key, long value) {
            pending.put(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putFloat(String key, float value) {
            pending.put(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putBoolean(String key, boolean value) {
            pending.put(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor remove(String key) {
            // The editor itself serves as the marker for a removed key
            pending.put(key, this);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor clear() {
            // Only sets a flag; the removal happens when the commit task runs.
            cleared = true;
            return this;
        }

        private Runnable createCommitTask() {
            return new Runnable() {
                @Override
                public void run() {
                    boolean clear;
                    HashMap<String, Object> cache;
                    // Snapshots under the editor lock so the storage writes happen outside it.
                    synchronized (Editor.this) {
                        if (cleared) {
                            clear = true;
                            cache = null;
                        } else {
                            clear = false;
                            cache = new HashMap<>(pending);
                        }
                    }
                    // With the clear flag set, this task only calls removeAll for the scope and
                    // writes none of the pending entries.
                    if (clear) {
                        storage.removeAll(scope);
                    } else {
                        for (Map.Entry<String, Object> entry : cache.entrySet()) {
                            String key = entry.getKey();
                            Object obj = entry.getValue();
                            // Checked by identity before the type tests, because remove stores the
                            // editor itself as the value.
                            if (obj == Editor.this) {
                                outer().storage.remove(key, scope);
                            } else if (obj instanceof Boolean) {
                                outer().storage.setBoolean(key, (Boolean) obj, scope);
                            } else if (obj instanceof Integer) {
                                outer().storage.setInteger(key, (Integer) obj, scope);
                            } else if (obj instanceof Long) {
                                outer().storage.setLong(key, (Long) obj, scope);
                            } else if (obj instanceof Float) {
                                outer().storage.setFloat(key, (Float) obj, scope);
                            } else if (obj instanceof String) {
                                outer().storage.setString(key, (String) obj, scope);
                            } else if (obj instanceof Set) {
                                //noinspection unchecked
                                outer().storage.setStringSet(key, (Set<String>) obj, scope);
                            }
                        }
                    }
                }
            };
        }

        @Override
        public boolean commit() {
            // Runs the writes synchronously on the calling thread.
            createCommitTask().run();
            return true;
        }

        @Override
        public void apply() {
            // Queues the same task on the worker and returns at once; the pending snapshot is
            // taken when the task runs, not when apply is called.
            StorageTasks.worker.post(createCommitTask());
        }

        /**
         * Maps each key to its new value or to the editor for a removal; a later put or remove for
         * the same key replaces the earlier entry.
         */
        private HashMap<String, Object> pending = new HashMap<>();
        private boolean cleared;

        CIPSSharedPreferences outer() {
            return CIPSSharedPreferences.this;
        }
    }
}
