package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage under the short names of the passport test tool.
 */
public class j extends CipStorage {

    protected j(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static j D(Context context, String channel) {
        return new j(context, channel, 1);
    }
}
