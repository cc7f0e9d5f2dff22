/*
 * Asks for the notification permission at most once while the static flag stays set, and turns
 * permission results into log lines, monitor events and analytics reports.
 * requestNotificationPermission sets the flag and, on API 33 or later when POST_NOTIFICATIONS is
 * not yet granted, requests it with code 10005. handlePermissionResult handles that code and code
 * 10006. For 10006 it checks ACCESS_FINE_LOCATION and passes the outcome to the caller's callback.
 * hasLocationPermission is a separate check against the application context.
 */
package com.sankuai.sailor.homepage.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.statics.JudasReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.shell.SplashActivity;

public final class PermissionHelper {
    /**
     * Set on the first call with a non-null activity, before the SDK and grant checks. A device
     * below API 33, or one that already granted, still counts as requested, so later calls return
     * at once.
     */
    public static boolean notificationRequested;

    public static void requestNotificationPermission(Activity activity) {
        if (activity == null || notificationRequested) {
            return;
        }
        notificationRequested = true;

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or when it is
        // already granted, nothing is requested, posted or reported.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            TrafficMonitor.getInstance().postEvent("requestNotificationPermission");
            // 10005 must match the code that handlePermissionResult tests for, or the grant result
            // is never logged or reported.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    10005);
            JudasReporter.reportQl2cView(activity);
        }
    }

    public static boolean hasLocationPermission(Application application) {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void handlePermissionResult(SplashActivity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults,
            SplashActivity.LocationPermissionCallback callback) {
        // Any request code other than 10005 or 10006 is ignored, and the callback is not called.
        if (requestCode == 10005) {
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    TunnelLogger.logFormattedTagged(
                            BaselineState.getProps().appProps().appName(),
                            "通知权限是否授权, {0}", granted);
                    JudasReporter.reportQl2cExposure(activity, granted);
                    TrafficMonitor.getInstance().postEvent("requestNotificationPermissionComplete", granted ? 1.0f : 0.0f);
                }
            }
        } else if (requestCode == 10006) {
            // Starts as not denied, so if ACCESS_FINE_LOCATION is absent from permissions (for
            // example an empty array after the request was interrupted), the result is reported as
            // granted (1.0f) and the callback receives false.
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // -1 is PackageManager.PERMISSION_DENIED. The loop stops at the first denied
                    // entry, so a later duplicate entry that is granted cannot overwrite it.
                    denied = grantResults[i] == -1;
                    if (denied) {
                        break;
                    }
                }
            }
            TrafficMonitor.getInstance().postEvent("requestLocationPermissionComplete", denied ? 0.0f : 1.0f);
            JudasReporter.reportMcExposure(activity, !denied);
            callback.onLocationPermissionResult(denied);
        }
    }
}
