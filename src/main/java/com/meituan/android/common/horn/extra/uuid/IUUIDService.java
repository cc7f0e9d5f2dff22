package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

/**
 * Gives Horn the device id that its requests carry.
 */
public interface IUUIDService {
    String getUUID(Context context);

    String loadUUIDFromSelfCache(Context context);

    void getUUID(Context context, IUUIDListener listener);
}
