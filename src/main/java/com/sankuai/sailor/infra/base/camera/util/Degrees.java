package com.sankuai.sailor.infra.base.camera.util;

/**
 * Angle helpers for the legacy camera: all values are degrees in 0, 90, 180 or 270.
 */
public final class Degrees {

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
