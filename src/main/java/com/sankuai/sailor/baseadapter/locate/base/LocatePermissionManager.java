/*
 * Static facade over location permission checks and a shared SailorLocationCallback config.
 * Permission checks combine the privacy guard's "Locate.once" check with, optionally, the Android
 * fine-location grant; checkLocateAvailability also checks whether the location service is enabled
 * and reports each state to MonitorReporter. Dialog, refresh and permission-request actions are
 * passed to the config set by setConfig and are skipped while it is null, usually with a log.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mss.net.SailorLocationCallback;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.sailor.baseadapter.locate.PermissionResultCallback;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

public final class LocatePermissionManager {
  /**
   * Mutable static read by several methods; null until setConfig is called.
   */
  public static SailorLocationCallback config;

  public static boolean isPermissionConfigured() {
    if (config == null) {
      return false;
    }
    return config.hasLocationPermission();
  }

  /**
   * The scene argument comes first here but second in checkLocateAvailability; fine location is
   * always required on this path.
   */
  public static int checkLocatePermission(int sceneKind, Context context) {
    return checkLocateAvailability(context, sceneKind, true);
  }

  /**
   * Returns -1 without locate permission, -2 when the location service is off, 1 otherwise.
   */
  public static int checkLocateAvailability(Context context, int scene, boolean needCheckFineLocation) {
    // The fine-location grant is required only when needCheckFineLocation is true.
    boolean hasLocatePermission = checkLocationPermission(context, needCheckFineLocation);
    if (!hasLocatePermission) {
      MonitorReporter.getInstance().reportGetAuth(2, scene);
    }
    // The service state is read even without permission, so both reports can fire. For example,
    // with no permission and the service on, 2 and then 1 are reported and -1 is returned.
    boolean hasLocationServiceOpen = LocationUtils2.isLocationEnabled(context);
    if (hasLocationServiceOpen) {
      MonitorReporter.getInstance().reportGetAuth(1, scene);
    }
    if (!hasLocatePermission) {
      return -1;
    }
    if (!hasLocationServiceOpen) {
      return -2;
    }
    // Report 0 is sent only when both checks pass.
    MonitorReporter.getInstance().reportGetAuth(0, scene);
    return 1;
  }

  /**
   * True only when a config exists and it reports the location service on.
   */
  public static boolean shouldShowAlert() {
    return config != null && config.isLocationServiceOn();
  }

  public static void dismissTopAlertDialog() {
    SailorLocationCallback configFixed = config;
    if (configFixed != null) {
      configFixed.refreshLocation();
    } else {
      TunnelLogger.logTagged("LocatePermissionManager", "dismissTopAlertDialog: mConfig is null");
    }
  }

  public static boolean hasLocatePermission(Context context) {
    if (context == null) {
      return false;
    }
    // A context that is not an Application is replaced by its application context before checking.
    if (!(context instanceof Application)) {
      context = context.getApplicationContext();
    }
    return checkLocationPermission(context, true);
  }

  public static boolean checkLocationPermission(Context context, boolean needCheckFineLocation) {
    int status = Privacy.createPermissionGuard().checkPermission(context, "Locate.once", "sailor");
    // Any positive status from the guard counts as granted; zero or negative counts as denied.
    boolean hasPermission = status > 0;
    if (!needCheckFineLocation) {
      return hasPermission;
    }
    boolean hasFineLocation;
    // If the system check throws, the error is logged and fine location is treated as not granted.
    try {
      hasFineLocation = ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED;
    } catch (Throwable t) {
      TunnelLogger.logThrowableWithTag("LocatePermissionManager,meet error", t);
      hasFineLocation = false;
    }
    TunnelLogger.logFormattedTagged("LocatePermissionManager", "是否有定位权限: {0}, 是否有精确定位权限: {1}", hasPermission, hasFineLocation);
    return hasPermission && hasFineLocation;
  }

  /**
   * Returns the address manager's refused-location flag as is.
   */
  public static boolean isLocationEnabled() {
    return LocationAddressManager.getInstance().hasRefusedLocation();
  }

  public static void setConfig(SailorLocationCallback config) {
    LocatePermissionManager.config = config;
  }

  public static void requestPermissions(PermissionResultCallback permissionResultCallback) {
    SailorLocationCallback configFixed = config;
    if (configFixed != null) {
      configFixed.showLocation(permissionResultCallback);
    } else {
      TunnelLogger.logTagged("LocatePermissionManager", "requestPermissionsByPrivacySdk: mConfig is null");
    }
  }

  public static void resetLocation() {
    LocationAddressManager.getInstance().markLocationRefused();
  }

  /**
   * Ignored without a log when no config is set, unlike the other methods that forward to the
   * config.
   */
  public static void notifyPermissionResult(int requestCode, boolean granted) {
    SailorLocationCallback configFixed = config;
    if (configFixed != null) {
      configFixed.showPermissionDialog(requestCode, granted);
    }
  }

  public static void showTopAlertDialog() {
    SailorLocationCallback configFixed = config;
    if (configFixed != null) {
      configFixed.requestPermission();
    } else {
      TunnelLogger.logTagged("LocatePermissionManager", "showTopAlertDialog: mConfig is null");
    }
  }
}
