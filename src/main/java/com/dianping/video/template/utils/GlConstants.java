package com.dianping.video.template.utils;

/**
 * The full-frame quad the template renderers draw: its corners in clip space and in texture
 * space, both in the order bottom left, bottom right, top left, top right.
 */
public final class GlConstants {
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private GlConstants() {
    }
}
