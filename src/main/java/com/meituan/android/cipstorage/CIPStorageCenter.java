/*
 * Gives the older callers their entry points to a channel's storage, with mode 1 when only the
 * channel is given.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage of a channel, under the name that the older callers use.
 */
public class CIPStorageCenter extends CipStorage {

    protected CIPStorageCenter(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static CIPStorageCenter instance(Context context, int mode, String channel) {
        // Builds a new object on each call instead of taking the shared one from
        // CipStorage.getInstance, so two calls give two objects with separate listener lists.
        return new CIPStorageCenter(context, channel, mode);
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        return instance(context, 1, channel);
    }

    public static CIPStorageCenter getInstance(Context context, int mode, String channel) {
        return instance(context, mode, channel);
    }

    public static CIPStorageCenter getInstance(Context context, String channel) {
        return instance(context, 1, channel);
    }
}
