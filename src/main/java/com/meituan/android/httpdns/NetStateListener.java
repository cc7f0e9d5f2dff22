/*
 * Callback receiving a new network state and whether the cache should be cleared.
 */
package com.meituan.android.httpdns;

import androidx.annotation.NonNull;

public interface NetStateListener {
    void onNetStateChanged(@NonNull NetState newState, boolean shouldClearCache);
}
