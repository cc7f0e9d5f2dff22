package com.meituan.uuid;

import android.content.Context;

/**
 * Hears the device id once it is known.
 */
public interface UUIDListener {
    void notify(Context context, String uuid);
}
