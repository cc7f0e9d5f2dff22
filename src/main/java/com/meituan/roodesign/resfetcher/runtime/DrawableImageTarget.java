/*
 * Forwards every delivered drawable, placeholder or final, straight to the wrapped RooImageView,
 * ignoring the isPlaceholder flag.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.graphics.drawable.Drawable;

import com.meituan.roodesign.resfetcher.widgets.RooImageView;

public final class DrawableImageTarget implements ResourceCallback {
    public final RooImageView imageView;

    public DrawableImageTarget(RooImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void applyDrawable(Drawable drawable, boolean isPlaceholder) {
        this.imageView.setImageDrawable(drawable);
    }
}
