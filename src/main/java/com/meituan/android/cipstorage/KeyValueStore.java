package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage of a channel, read and written as integers by key.
 */
public class KeyValueStore extends CipStorage {

    protected KeyValueStore(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static KeyValueStore getInstance(Context context, String channel) {
        return new KeyValueStore(context, channel, 1);
    }

    public boolean setInt(int value, String key) {
        return setInteger(value, key);
    }
}
