package com.meituan.android.cipstorage;

import com.sankuai.meituan.skyeye.library.core.CacheWriteCallback;

/**
 * The write of putObjectAsync, run on the storage executor; it goes through the storage's
 * putObject, so its listeners hear of a successful write. The write callback declares no members,
 * so nothing is called on it.
 */
public final class PutObjectAsyncTask implements Runnable {
    public final NotifyingCipsStorage storage;
    public final String key;
    public final Object value;
    public final ObjectSerializer serializer;

    public PutObjectAsyncTask(NotifyingCipsStorage storage, String key, Object value, ObjectSerializer serializer,
            CacheWriteCallback callback) {
        this.storage = storage;
        this.key = key;
        this.value = value;
        this.serializer = serializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        storage.putObject(key, value, serializer);
    }
}
