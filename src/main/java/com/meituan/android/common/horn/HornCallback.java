package com.meituan.android.common.horn;

/**
 * Receives a Horn config: whether one is there, and its JSON text.
 */
public interface HornCallback {
    void onChanged(boolean exists, String config);
}
