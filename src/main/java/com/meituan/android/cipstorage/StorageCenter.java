package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * The storage of a channel, under the name that the newer callers use.
 */
public class StorageCenter extends CipStorage {

    protected StorageCenter(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static StorageCenter getInstance(Context context, int mode, String channel) {
        return new StorageCenter(context, channel, mode);
    }

    public static StorageCenter getInstance(Context context, String channel) {
        return getInstance(context, 1, channel);
    }

    public static StorageCenter instance(Context context, String channel) {
        return getInstance(context, 1, channel);
    }

    public static StorageCenter open(Context context, int mode, String channel) {
        return getInstance(context, mode, channel);
    }

    public static File requestDirectory(Context context, String channel, String sub) {
        return getStorageDirectory(context, channel, sub, StorageScope.DEFAULT);
    }

    public static File getBaseDirectory(Context context, String channel, String sub) {
        return getStorageDirectory(context, channel, sub, StorageScope.DEFAULT);
    }

    /** The channel as a handle, for callers that keep it without reading through it. */
    public StorageHandle getStorage() {
        return this;
    }
}
