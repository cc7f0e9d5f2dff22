package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.widget.Toast;

import com.sankuai.xm.imui.R;

/**
 * Tells the user that a permission the IM pages need is off.
 */
public final class PermissionUiUtils {
    private PermissionUiUtils() {
    }

    /**
     * permissionName is the string resource that names the permission (camera, storage ...).
     */
    public static void showPermissionDenied(Context context, int permissionName) {
        if (context == null) {
            return;
        }
        String name = context.getString(permissionName);
        Toast.makeText(context, context.getString(R.string.xm_sdk_perm_check_fail, name), Toast.LENGTH_LONG).show();
    }
}
