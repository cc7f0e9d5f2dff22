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
}
