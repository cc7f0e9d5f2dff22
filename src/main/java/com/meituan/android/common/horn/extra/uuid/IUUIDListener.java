package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

/**
 * Receives the device id once it is known.
 */
public interface IUUIDListener {
    void notify(Context context, String uuid);
}
