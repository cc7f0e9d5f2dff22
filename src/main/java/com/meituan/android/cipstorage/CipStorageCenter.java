/*
 * Static factories that open a channel as a CipStorageCenter. Every call builds a new object, so
 * two calls for one channel give two instances, and the forms without a mode pass mode 1.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage of a channel, under another name that callers use.
 */
public class CipStorageCenter extends CipStorage {

    protected CipStorageCenter(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static CipStorageCenter instance(Context context, int mode, String channel) {
        return new CipStorageCenter(context, channel, mode);
    }

    public static CipStorageCenter instance(Context context, String channel) {
        return instance(context, 1, channel);
    }

    /**
     * Same as instance with the same argument order; it only forwards.
     */
    public static CipStorageCenter getInstance(Context context, int mode, String channel) {
        return instance(context, mode, channel);
    }

    public static CipStorageCenter getInstance(Context context, String channel) {
        return instance(context, 1, channel);
    }
}
