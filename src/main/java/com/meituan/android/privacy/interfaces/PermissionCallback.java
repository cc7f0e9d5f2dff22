package com.meituan.android.privacy.interfaces;

/**
 * The outcome of a permission request: a positive code means granted.
 */
public interface PermissionCallback {
    void onResult(String permission, int result);
}
