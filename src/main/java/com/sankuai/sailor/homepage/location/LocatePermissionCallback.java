/*
 * Permission result handler that turns the privacy framework's int result into a boolean for the
 * locator and reports an exposure for either outcome.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;

import com.meituan.android.privacy.interfaces.PermissionCallback;
import com.sankuai.sailor.baseadapter.locate.PermissionResultCallback;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.statics.JudasReporter;

/**
 * 向用户申请权限的回调
 */
public final class LocatePermissionCallback implements PermissionCallback {
    public final PermissionResultCallback locator;
    public final Activity activity;

    public LocatePermissionCallback(Activity activity, PermissionResultCallback locator) {
        this.locator = locator;
        this.activity = activity;
    }

    @Override
    public void onResult(String permission, int result) {
        // Any positive result counts as granted; zero and negative results take the denied branch.
        boolean granted = result > 0;
        if (granted) {
            locator.onPermissionChecked(false);
        } else {
            // On denial, resetLocation runs before the locator is told, and the locator then
            // receives true.
            LocatePermissionManager.resetLocation();
            locator.onPermissionChecked(true);
        }
        // This runs for both branches, after the locator has been notified.
        JudasReporter.reportMcExposure(activity, granted);
    }
}
