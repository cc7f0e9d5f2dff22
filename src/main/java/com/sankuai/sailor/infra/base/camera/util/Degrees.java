package com.sankuai.sailor.infra.base.camera.util;

import android.app.Activity;
import android.view.Surface;

/**
 * Angle helpers for the legacy camera: all values are degrees in 0, 90, 180 or 270.
 */
public final class Degrees {

    /**
     * The rotation of the activity's display from its natural orientation.
     */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The clockwise rotation that makes the camera image upright on a display rotated by
     * displayRotation. The front camera's image is mirrored, so its rotation is taken the other way.
     */
    public static int getDisplayOrientation(int sensorOrientation, int displayRotation, boolean front) {
        if (front) {
            int result = (sensorOrientation + displayRotation) % 360;
            return (360 - result) % 360;
        }
        return (sensorOrientation - displayRotation + 360) % 360;
    }

    /**
     * The front camera's preview is turned half round when the display is in landscape.
     */
    public static boolean needsFlip(int displayRotation) {
        return displayRotation == 90 || displayRotation == 270;
    }

    public static int flip(int orientation) {
        return (orientation + 180) % 360;
    }
}
