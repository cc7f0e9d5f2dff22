/*
 * Exposes a platform PermissionRequest through the MTPermissionRequest API. The origin and
 * resource queries, and the grant and deny decisions, are forwarded unchanged to the wrapped
 * request, which is held in a public final field.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.net.Uri;
import android.webkit.PermissionRequest;

import com.meituan.mtwebkit.MTPermissionRequest;

public final class PermissionRequestWrapper extends MTPermissionRequest {

    public final PermissionRequest request;

    public PermissionRequestWrapper(PermissionRequest permissionRequest) {
        super();
        this.request = permissionRequest;
    }

    @Override
    public final void deny() {
        this.request.deny();
    }

    @Override
    public final Uri getOrigin() {
        return this.request.getOrigin();
    }

    @Override
    public final String[] getResources() {
        return this.request.getResources();
    }

    @Override
    public final void grant(String[] resources) {
        // The array is passed as given, so the caller alone decides which of the requested
        // resources are granted.
        this.request.grant(resources);
    }
}
