package com.sankuai.globalpay.service.util.system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * The screen and device checks of the pay pages: brightness, whether a page can still show, and
 * whether the device can run the camera features (card scan, liveness).
 */
public final class ScreenUtils {

    private static final float MAX_BRIGHTNESS = 255f;

    private ScreenUtils() {
    }

    /** Full window brightness, so the face is lit for the liveness check. */
    public static void apply(Activity activity) {
        if (!isAvailable(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(params);
    }

    /** Whether the activity still shows: neither finishing nor destroyed. */
    public static boolean isAvailable(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** System brightness from 0 to 1, or -1 when it cannot be read. */
    public static float getScreenBrightness(Context context) {
        if (context == null) {
            return -1f;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / MAX_BRIGHTNESS;
        } catch (Settings.SettingNotFoundException e) {
            return -1f;
        }
    }

    /** The device has a camera for the card scan and liveness features. */
    public static boolean supportsDeviceCapabilities(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCapabilitySupported(Context context) {
        return supportsDeviceCapabilities(context);
    }

    public static boolean isDeviceSupported(Context context) {
        return supportsDeviceCapabilities(context);
    }

    public static boolean isDeviceCapable(Context context) {
        return supportsDeviceCapabilities(context);
    }

    /** The recognition libraries run on ARM only. */
    public static boolean isSupportedDevice() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }

    /** Camera2, which the scan uses, came with Lollipop. */
    public static boolean isSupportedSystem() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Emulators report generic builds. */
    public static boolean isSupportedModel() {
        String fingerprint = Build.FINGERPRINT;
        return fingerprint != null && !fingerprint.startsWith("generic") && !fingerprint.contains("emulator");
    }
}
