package com.meituan.roodesign.resfetcher.runtime;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded image: first the sized placeholder (isPlaceholder true), then the image itself.
 */
public interface ResourceCallback {
    void applyDrawable(Drawable drawable, boolean isPlaceholder);
}
