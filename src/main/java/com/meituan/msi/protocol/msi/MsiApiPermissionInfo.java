/*
 * Wraps a MsiApiPermission annotation so callers read its apiPermissions() list through
 * getApiPermissions() without touching the annotation type.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiApiPermission;

public final class MsiApiPermissionInfo {
    public final MsiApiPermission permission;

    public MsiApiPermissionInfo(MsiApiPermission permission) {
        this.permission = permission;
    }

    public final String[] getApiPermissions() {
        return this.permission.apiPermissions();
    }
}
