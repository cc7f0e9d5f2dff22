package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key-value storage of one channel. Each scope of the channel is its own file (MMKVStorage);
 * the methods without a scope use StorageScope.DEFAULT. One instance stands per channel and mode,
 * so listeners registered on it hear every write through it.
 */
public class CipStorage extends d0 implements PreferenceStorage {
    private static final Map<String, CipStorage> INSTANCES = new ConcurrentHashMap<>();

    private final Map<StorageScope, MMKVStorage> stores = new ConcurrentHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    protected CipStorage(Context context, String channel, int mode) {
        super(channel, mode);
        StoragePaths.init(context);
    }

    public static CipStorage getInstance(Context context, int mode, String channel) {
        String key = channel + "#" + mode;
        CipStorage storage = INSTANCES.get(key);
        if (storage == null) {
            synchronized (INSTANCES) {
                storage = INSTANCES.get(key);
                if (storage == null) {
                    storage = new CipStorage(context, channel, mode);
                    INSTANCES.put(key, storage);
                }
            }
        }
        return storage;
    }

    public static CipStorage getInstance(Context context, String channel) {
        return getInstance(context, 1, channel);
    }

    public static CipStorage instance(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static CipStorage instance(Context context, String channel) {
        return getInstance(context, channel);
    }

    public static CipStorage open(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static CipStorage open(Context context, String channel) {
        return getInstance(context, channel);
    }

    public static CipStorage openStorage(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static CipStorage create(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static CipStorage getStorage(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static CipStorage getStorage(Context context, String channel) {
        return getInstance(context, channel);
    }

    public static CipStorage forKey(Context context, String channel) {
        return getInstance(context, channel);
    }

    public static CipStorage getStorageCenter(Context context, String channel) {
        return getInstance(context, channel);
    }

    // directories and files of a channel

    public static File getStorageDirectory(Context context, String channel, String sub, StorageScope scope) {
        return StoragePaths.getChannelDir(context, channel, sub, scope);
    }

    public static File getDirectory(Context context, String channel, String sub, StorageScope scope) {
        return getStorageDirectory(context, channel, sub, scope);
    }

    public static File getStorageDir(Context context, String channel, String sub, StorageScope scope) {
        return getStorageDirectory(context, channel, sub, scope);
    }

    public static File getChannelDirectory(Context context, String channel, String sub, StorageScope scope) {
        return getStorageDirectory(context, channel, sub, scope);
    }

    public static File resolveDir(Context context, String channel, String sub, StorageScope scope) {
        return getStorageDirectory(context, channel, sub, scope);
    }

    public static File getDir(Context context, String channel, String sub) {
        return getStorageDirectory(context, channel, sub, StorageScope.DEFAULT);
    }

    public static File requestFile(Context context, String channel, String name, StorageScope scope) {
        return new File(getStorageDirectory(context, channel, null, scope), name);
    }

    public static File getStorageFile(Context context, String channel, String name) {
        return requestFile(context, channel, name, StorageScope.DEFAULT);
    }

    public static File getFile(Context context, String channel, String name) {
        return getStorageFile(context, channel, name);
    }

    /** Sizes and file counts of every channel, the key-value files counted when withKv holds. */
    public static Map<String, CacheStats> getChannelStats(Context context, boolean withKv) {
        StoragePaths.init(context);
        Map<String, CacheStats> result = new HashMap<>();
        String userKey = StoragePaths.USER_KEY;
        for (boolean storage : new boolean[]{true, false}) {
            File[] channels = new File(StoragePaths.getPath(storage)).listFiles();
            if (channels == null) {
                continue;
            }
            for (File dir : channels) {
                if (!dir.isDirectory()) {
                    continue;
                }
                CacheStats stats = result.get(dir.getName());
                if (stats == null) {
                    stats = new CacheStats();
                    result.put(dir.getName(), stats);
                }
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    long size = StoragePaths.computeSize(f);
                    int count = countFiles(f);
                    if (f.isDirectory() && f.getName().equals(userKey)) {
                        stats.userSize += size;
                        stats.userCount += count;
                    } else {
                        stats.nativeSize += size;
                        stats.nativeCount += count;
                    }
                }
            }
        }
        if (withKv) {
            for (Map.Entry<String, CacheStats> e : result.entrySet()) {
                for (StorageScope scope : StorageScope.allScopes()) {
                    e.getValue().kvSize += new File(StoragePaths.getKVFilePath(e.getKey(), scope)).length();
                }
            }
        }
        return result;
    }

    private static int countFiles(File f) {
        if (f.isFile()) {
            return 1;
        }
        int n = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                n += countFiles(c);
            }
        }
        return n;
    }

    // the store of each scope

    protected MMKVStorage store(StorageScope scope) {
        StorageScope s = scope == null ? StorageScope.DEFAULT : scope;
        MMKVStorage store = stores.get(s);
        if (store == null) {
            synchronized (stores) {
                store = stores.get(s);
                if (store == null) {
                    store = new MMKVStorage(StoragePaths.resolveRoot(channel, s), StoragePaths.resolveKeyPrefix(channel, s),
                            StoragePaths.resolveValuePrefix(channel, s), mode);
                    stores.put(s, store);
                }
            }
        }
        return store;
    }

    private boolean changed(boolean done, String key, StorageScope scope) {
        if (done) {
            notifyListeners(key, scope == null ? StorageScope.DEFAULT : scope);
        }
        return done;
    }

    /** Calls the listeners on the main thread; a null key tells that the scope was cleared. */
    private void notifyListeners(final String key, final StorageScope scope) {
        final List<Object[]> copy;
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                for (Object[] entry : copy) {
                    Object l = entry[0];
                    if (entry[1] != null && !entry[1].equals(scope)) {
                        continue;
                    }
                    if (l instanceof EventCallback2) {
                        if (key != null) {
                            ((EventCallback2) l).onEvent(channel, key);
                        }
                    } else if (l instanceof StorageChangeListener) {
                        if (key == null) {
                            ((StorageChangeListener) l).onAllRemoved(channel, scope);
                        } else {
                            ((StorageChangeListener) l).onStorageChanged(channel, scope, key);
                        }
                    } else if (l instanceof p0) {
                        if (key == null) {
                            ((p0) l).onAllRemoved(channel, scope);
                        } else {
                            ((p0) l).onStorageChanged(channel, scope, key);
                        }
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
    }

    private void addListener(Object listener, StorageScope scope) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new Object[]{listener, scope});
        }
    }

    private void removeListener(Object listener) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i)[0] == listener) {
                    listeners.remove(i);
                }
            }
        }
    }

    public void registerListener(EventCallback2 listener) {
        addListener(listener, StorageScope.DEFAULT);
    }

    public void unregisterListener(EventCallback2 listener) {
        removeListener(listener);
    }

    @Override
    public void registerListener(StorageChangeListener listener, StorageScope scope) {
        addListener(listener, scope == null ? StorageScope.DEFAULT : scope);
    }

    @Override
    public void unregisterListener(StorageChangeListener listener, StorageScope scope) {
        removeListener(listener);
    }

    public void G(p0 listener) {
        addListener(listener, null);
    }

    // scoped access

    @Override
    public Map<String, ?> getAll(StorageScope scope) {
        return store(scope).getAll();
    }

    @Override
    public String getString(String key, String def, StorageScope scope) {
        return store(scope).getString(key, def);
    }

    @Override
    public boolean setString(String key, String value, StorageScope scope) {
        return changed(store(scope).putString(key, value), key, scope);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> def, StorageScope scope) {
        return store(scope).getStringSet(key, def);
    }

    @Override
    public boolean setStringSet(String key, Set<String> value, StorageScope scope) {
        return changed(store(scope).putStringSet(key, value), key, scope);
    }

    @Override
    public int getInteger(String key, int def, StorageScope scope) {
        return store(scope).getInt(key, def);
    }

    @Override
    public boolean setInteger(String key, int value, StorageScope scope) {
        return changed(store(scope).putInt(value, key), key, scope);
    }

    @Override
    public long getLong(String key, long def, StorageScope scope) {
        return store(scope).getLong(key, def);
    }

    @Override
    public boolean setLong(String key, long value, StorageScope scope) {
        return changed(store(scope).putLong(value, key), key, scope);
    }

    @Override
    public float getFloat(String key, float def, StorageScope scope) {
        return store(scope).getFloat(key, def);
    }

    @Override
    public boolean setFloat(String key, float value, StorageScope scope) {
        return changed(store(scope).putFloat(key, value), key, scope);
    }

    @Override
    public boolean getBoolean(String key, boolean def, StorageScope scope) {
        return store(scope).getBoolean(key, def);
    }

    @Override
    public boolean setBoolean(String key, boolean value, StorageScope scope) {
        return changed(store(scope).putBoolean(key, value), key, scope);
    }

    @Override
    public double getDouble(double def, String key, StorageScope scope) {
        return store(scope).getDouble(def, key);
    }

    @Override
    public boolean setDouble(double value, String key, StorageScope scope) {
        return changed(store(scope).putDouble(value, key), key, scope);
    }

    @Override
    public byte[] getBytes(String key, StorageScope scope) {
        return store(scope).getBytes(key);
    }

    @Override
    public boolean setBytes(String key, byte[] value, StorageScope scope) {
        return changed(store(scope).putBytes(key, value), key, scope);
    }

    @Override
    public <T> T getObject(String key, b1<T> serializer, StorageScope scope, T def) {
        String s = store(scope).getString(key, null);
        if (s == null || serializer == null) {
            return def;
        }
        T value = serializer.deserializeFromString(s);
        return value == null ? def : value;
    }

    @Override
    public <T> boolean setObject(String key, T value, b1<T> serializer, StorageScope scope) {
        if (serializer == null) {
            return false;
        }
        String s = value == null ? null : serializer.serializeAsString(value);
        return changed(store(scope).putString(key, s), key, scope);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, Parcelable.Creator<T> creator) {
        byte[] bytes = getBytes(key, StorageScope.DEFAULT);
        if (bytes == null || creator == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean setParcelable(String key, Parcelable value) {
        if (value == null) {
            return remove(key, StorageScope.DEFAULT);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return setBytes(key, parcel.marshall(), StorageScope.DEFAULT);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean contains(String key, StorageScope scope) {
        return store(scope).contains(key);
    }

    @Override
    public boolean remove(String key, StorageScope scope) {
        return changed(store(scope).remove(key), key, scope);
    }

    @Override
    public boolean removeAll(StorageScope scope) {
        store(scope).clearAll();
        notifyListeners(null, scope == null ? StorageScope.DEFAULT : scope);
        return true;
    }

    // the default scope under the names the callers use

    public String getString(String key, String def) {
        return getString(key, def, StorageScope.DEFAULT);
    }

    public boolean setString(String key, String value) {
        return setString(key, value, StorageScope.DEFAULT);
    }

    public boolean putString(String key, String value) {
        return setString(key, value, StorageScope.DEFAULT);
    }

    public boolean putString(String key, String value, StorageScope scope) {
        return setString(key, value, scope);
    }

    public boolean getBoolean(String key, boolean def) {
        return getBoolean(key, def, StorageScope.DEFAULT);
    }

    public boolean setBoolean(String key, boolean value) {
        return setBoolean(key, value, StorageScope.DEFAULT);
    }

    public boolean putBoolean(String key, boolean value) {
        return setBoolean(key, value, StorageScope.DEFAULT);
    }

    public int getInt(String key, int def) {
        return getInteger(key, def, StorageScope.DEFAULT);
    }

    public int getInt(int def, String key) {
        return getInteger(key, def, StorageScope.DEFAULT);
    }

    public int getInteger(String key, int def) {
        return getInteger(key, def, StorageScope.DEFAULT);
    }

    public boolean setInteger(int value, String key) {
        return setInteger(key, value, StorageScope.DEFAULT);
    }

    public boolean putInt(int value, String key) {
        return setInteger(key, value, StorageScope.DEFAULT);
    }

    public long getLong(String key, long def) {
        return getLong(key, def, StorageScope.DEFAULT);
    }

    public boolean setLong(long value, String key) {
        return setLong(key, value, StorageScope.DEFAULT);
    }

    public boolean putLong(long value, String key) {
        return setLong(key, value, StorageScope.DEFAULT);
    }

    public boolean putLong(String key, long value, StorageScope scope) {
        return setLong(key, value, scope);
    }

    public float getFloat(String key, float def) {
        return getFloat(key, def, StorageScope.DEFAULT);
    }

    public boolean putFloat(String key, float value) {
        return setFloat(key, value, StorageScope.DEFAULT);
    }

    public double getDouble(double def, String key) {
        return getDouble(def, key, StorageScope.DEFAULT);
    }

    public boolean setDouble(double value, String key) {
        return setDouble(value, key, StorageScope.DEFAULT);
    }

    public boolean putDouble(double value, String key) {
        return setDouble(value, key, StorageScope.DEFAULT);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return getStringSet(key, def, StorageScope.DEFAULT);
    }

    public boolean setStringSet(String key, Set<String> value) {
        return setStringSet(key, value, StorageScope.DEFAULT);
    }

    public boolean putStringSet(String key, Set<String> value) {
        return setStringSet(key, value, StorageScope.DEFAULT);
    }

    public byte[] getBytes(String key) {
        return getBytes(key, StorageScope.DEFAULT);
    }

    public boolean setBytes(String key, byte[] value) {
        return setBytes(key, value, StorageScope.DEFAULT);
    }

    public <T> T getObject(String key, ObjectSerializer<T> serializer, T def) {
        return getObject(key, serializer, StorageScope.DEFAULT, def);
    }

    public <T> boolean setObject(String key, T value, ObjectSerializer<T> serializer, StorageScope scope) {
        return setObject(key, value, (b1<T>) serializer, scope);
    }

    public <T> T get(String key, ObjectSerializer<T> serializer, StorageScope scope) {
        return getObject(key, serializer, scope, null);
    }

    public <T> boolean put(String key, T value, ObjectSerializer<T> serializer, StorageScope scope) {
        return setObject(key, value, (b1<T>) serializer, scope);
    }

    public boolean remove(String key) {
        return remove(key, StorageScope.DEFAULT);
    }

    public boolean contains(String key) {
        return contains(key, StorageScope.DEFAULT);
    }

    public boolean containsKey(String key) {
        return contains(key, StorageScope.DEFAULT);
    }

    public boolean exists(String key) {
        return contains(key, StorageScope.DEFAULT);
    }

    public boolean isExist(String key) {
        return contains(key, StorageScope.DEFAULT);
    }

    public Map<String, ?> getAll() {
        return getAll(StorageScope.DEFAULT);
    }

    public boolean clear() {
        return removeAll(StorageScope.DEFAULT);
    }

    public void flush() {
        for (MMKVStorage store : stores.values()) {
            store.flush();
        }
    }

    /** Bytes that the key-value file of the scope takes. */
    public long getUsedSize(StorageScope scope) {
        return store(scope).size();
    }

    public void trim(StorageScope scope) {
        store(scope).trim();
    }

}
