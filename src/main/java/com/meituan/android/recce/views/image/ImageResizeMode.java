package com.meituan.android.recce.views.image;

import android.widget.ImageView;

/**
 * The page's resizeMode, as codes in the order cover, contain, stretch, repeat, center.
 */
public final class ImageResizeMode {

    public static final int COVER = 0;
    public static final int CONTAIN = 1;
    public static final int STRETCH = 2;
    public static final int REPEAT = 3;
    public static final int CENTER = 4;

    private ImageResizeMode() {
    }

    /** The scale type of a code; an unknown code gives the default. Repeat fills the view. */
    public static ImageView.ScaleType toScaleType(int resizeMode) {
        switch (resizeMode) {
            case CONTAIN:
                return ImageView.ScaleType.FIT_CENTER;
            case STRETCH:
            case REPEAT:
                return ImageView.ScaleType.FIT_XY;
            case CENTER:
                return ImageView.ScaleType.CENTER_INSIDE;
            case COVER:
            default:
                return defaultValue();
        }
    }

    /** Cover: the image fills the view and what overflows is cropped. */
    public static ImageView.ScaleType defaultValue() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
