package com.alvotia.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells the SDK's location parts which location permissions the app holds; fine location covers
 * coarse.
 */
public final class PermissionChecker2 {
    public final Context context;

    public PermissionChecker2(Context context) {
        this.context = context;
    }

    public final boolean hasFinePermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasCoarsePermission() {
        return hasFinePermission()
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasPermission() {
        return hasCoarsePermission();
    }

    /**
     * The location permissions held, as flags: fine location 1, coarse location 2.
     */
    public final int getPermissionStatus() {
        int status = hasFinePermission() ? 1 : 0;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            status |= 2;
        }
        return status;
    }
}
