package com.meituan.msi.privacy.permission;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * MSI's permissions by privacy name (e.g. "Locate.once"), over the privacy module. A result is
 * granted when positive (PermissionGuard.GRANTED).
 */
public final class MsiPermissionGuard {
    public final PermissionGuard guard = Privacy.createPermissionGuard();

    public static boolean hasPermission(Context context, String permission, String token) {
        return context != null && Privacy.createPermissionGuard().checkPermission(context, permission, token) > 0;
    }

    /**
     * Only a negative result is a refusal: the privacy guard grants with a positive code, KSI's
     * requester (AllGrantedCallback) answers every granted permission with 0.
     */
    public static boolean isGranted(int[] results) {
        if (results == null || results.length == 0) {
            return false;
        }
        for (int result : results) {
            if (result < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names the refused permissions, e.g. "denied: Locate.once", or "" when all were granted.
     */
    public static String deniedMessage(String[] permissions, int[] results) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.length && i < permissions.length; i++) {
            if (results[i] <= 0) {
                sb.append(sb.length() == 0 ? "denied: " : ", ").append(permissions[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Asks for each permission in turn through the activity; the callback hears all results at
     * once, under the token as request key.
     */
    public void requestPermissions(Activity activity, String[] permissions, String token, com.meituan.msi.context.d callback) {
        int[] results = new int[permissions.length];
        if (permissions.length == 0) {
            callback.a(token, permissions, results, "");
            return;
        }
        AtomicInteger pending = new AtomicInteger(permissions.length);
        for (String permission : permissions) {
            guard.requestPermission(activity, permission, token,
                    new PermissionResultCallback(this, permissions, permissions.length, results, pending, callback, token));
        }
    }
}
