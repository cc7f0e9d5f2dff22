/*
 * Collects grant results that arrive one permission at a time and reports the whole batch once
 * every expected result is in. The grantResults array and pendingCount are passed in, so several
 * callbacks can share them. Whichever call brings the count to zero makes the single final report.
 */
package com.meituan.msi.privacy.permission;

import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.PermissionCallback;
import com.meituan.msi.log.MsiLogger;

import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionResultCallback implements PermissionCallback {
    public final MsiPermissionGuard guard;
    public final String[] permissions;
    public final int permissionCount;
    public final int[] grantResults;
    public final AtomicInteger pendingCount;
    public final com.meituan.msi.context.d dispatcher;
    public final String requestKey;

    public PermissionResultCallback(MsiPermissionGuard guard, String[] permissions,
                                    int permissionCount, int[] grantResults,
                                    AtomicInteger pendingCount, com.meituan.msi.context.d dispatcher,
                                    String requestKey) {
        this.guard = guard;
        this.permissions = permissions;
        this.permissionCount = permissionCount;
        this.grantResults = grantResults;
        this.pendingCount = pendingCount;
        this.dispatcher = dispatcher;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResult(String permission, int grantResult) {
        MsiLogger.logInfo("MMPPrivacy Privacy Mt requestPermissions result " + permission + " " + grantResult);
        // position of the reported permission in the requested list, -1 if absent
        int index = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.equals(permission, permissions[i])) {
                index = i;
                break;
            }
        }
        // A result for a permission not in the list, or at a position at or past permissionCount,
        // is logged but not stored, and the slot keeps its earlier value.
        if (index >= 0 && index < permissionCount) {
            grantResults[index] = grantResult;
        }

        // The count drops on every call, matched or not, so a duplicate report for one permission
        // still uses up a pending slot.
        if (pendingCount.decrementAndGet() == 0) {
            String errorStr = MsiPermissionGuard.deniedMessage(permissions, grantResults);
            // The denied message is built from the same two arrays just before they are handed
            // over with requestKey.
            dispatcher.a(requestKey, permissions, grantResults, errorStr);
        }
    }
}
