package com.meituan.android.knb.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Carries one step of a sequential permission chain: the permission just asked for, the queue of
 * permissions still waiting, the final callback and a weak reference to the Activity. Each result
 * either ends the chain or asks for the next queued permission, passing this same object along
 * again.
 */
public final class PermissionRequest2 {
    public final PermissionUtils.PermissionsCallback callback;
    public final String permissionName;
    public final LinkedList pendingPermissions;
    public final WeakReference activityRef;

    public PermissionRequest2(String permissionName, LinkedList pendingList, PermissionUtils.PermissionsCallback cb, WeakReference activity) {
        this.permissionName = permissionName;
        this.pendingPermissions = pendingList;
        this.callback = cb;
        this.activityRef = activity;
    }

    public final void onPermissionResult(boolean granted, int retCode) {
        LinkedList remaining = this.pendingPermissions;
        PermissionUtils.PermissionsCallback cb = this.callback;
        // One denial clears the rest of the queue and reports failure with that result code.
        if (!granted) {
            KnbLog.warn("knb_common", "PermissionUtils", "隐私权限授权失败: " + this.permissionName + ", retCode = " + retCode);
            remaining.clear();
            cb.onResult(false, retCode);
            return;
        }
        String nextPermission = (String) remaining.poll();
        // An empty queue here means every permission in the chain was granted.
        if (nextPermission == null) {
            cb.onResult(true, retCode);
            return;
        }
        Activity activity = (Activity) this.activityRef.get();
        // The Activity is held weakly; if it has been collected or is ending, the chain stops with
        // -100.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            cb.onResult(false, -100);
        } else {
            PermissionUtils.requestPermission(activity, nextPermission, this);
        }
    }
}
