package com.meituan.android.knb.common;

import com.meituan.android.privacy.interfaces.PermissionCallback;

/**
 * Adapts the privacy library's callback to PermissionRequest2, counting any code above zero as
 * granted and passing the raw code along.
 */
public final class PermissionResultCallback implements PermissionCallback {
    public final PermissionRequest2 request;

    public PermissionResultCallback(PermissionRequest2 request) {
        this.request = request;
    }

    @Override
    public final void onResult(String str, int i) {
        this.request.onPermissionResult(i > 0, i);
    }
}
