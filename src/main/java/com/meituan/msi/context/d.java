package com.meituan.msi.context;

/**
 * Gets the outcome of a permission request: the request key, the permissions, their results
 * (PackageManager.PERMISSION_GRANTED or not), and a message when some were refused.
 */
public interface d {
    void a(String requestKey, String[] permissions, int[] grantResults, String message);
}
