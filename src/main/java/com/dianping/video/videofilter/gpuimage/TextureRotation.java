package com.dianping.video.videofilter.gpuimage;

/**
 * The texture coordinates of a full-frame quad (bottom left, bottom right, top left, top right)
 * turned by a rotation.
 */
public final class TextureRotation {
    public static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] TEXTURE_ROTATED_270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    private TextureRotation() {
    }

    /**
     * A new array each call; flipVertical mirrors the coordinates top to bottom.
     */
    public static float[] getRotation(Rotation rotation, boolean flipVertical) {
        float[] rotated;
        switch (rotation) {
            case ROTATION_90:
                rotated = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotated = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotated = TEXTURE_ROTATED_270;
                break;
            default:
                rotated = TEXTURE_NO_ROTATION;
                break;
        }
        float[] coords = rotated.clone();
        if (flipVertical) {
            for (int i = 1; i < coords.length; i += 2) {
                coords[i] = 1.0f - coords[i];
            }
        }
        return coords;
    }
}
