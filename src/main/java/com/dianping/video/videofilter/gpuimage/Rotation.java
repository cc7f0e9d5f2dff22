package com.dianping.video.videofilter.gpuimage;

/**
 * The quarter turns a frame can be drawn with.
 */
public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    /**
     * The rotation for 0, 90, 180 or 270 degrees; any other value is an error.
     */
    public static Rotation fromInt(int degrees) {
        switch (degrees) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                throw new IllegalStateException(degrees + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
