package com.sankuai.meituan.mtimageloader.utils;

import android.graphics.Bitmap;

/**
 * Reshapes a loaded bitmap (rounding, blurring, clipping) before it reaches the callback; the
 * request gives each transformation a cache key.
 */
public interface BitmapTransformation {
    Bitmap transform(Bitmap source);
}
