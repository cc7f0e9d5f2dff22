package com.dianping.video.template.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.video.template.model.VideoTemplate;

/**
 * The full-frame quad the template renderers draw: its corners in clip space and in texture
 * space, both in the order bottom left, bottom right, top left, top right.
 */
public final class GlConstants {
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private GlConstants() {
    }

    /**
     * A job needs a context, a template with an output size and somewhere to write.
     */
    public static boolean isValidParams(Context context, VideoTemplate template, String outputPath) {
        return context != null && template != null && template.getOutputWidth() > 0
                && template.getOutputHeight() > 0 && !TextUtils.isEmpty(outputPath);
    }
}
