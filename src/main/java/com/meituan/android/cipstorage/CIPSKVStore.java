package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage of a channel, as the cleaning strategy reads and writes its state.
 */
public class CIPSKVStore extends CipStorage {

    protected CIPSKVStore(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static CIPSKVStore instance(Context context, String channel) {
        return new CIPSKVStore(context, channel, 1);
    }
}
