package com.meituan.android.privacy.interfaces;

/**
 * PermissionCallback under the short name its callers use.
 */
public interface c extends PermissionCallback {
}
