/*
 * Receives drawables from the resource loader and installs them as a view's background. A final
 * drawable with a requested width or height goes through c.f before being installed. Placeholders,
 * and requests where both sizes are 0, are installed unchanged.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.share.internal.c;

public final class BackgroundTarget implements ResourceCallback {
    public final int width;
    public final int height;
    public final View view;
    public final String resName;

    public BackgroundTarget(int width, int height, View view, String resName) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.resName = resName;
    }

    @Override
    public final void applyDrawable(Drawable drawable, boolean isPlaceholder) {
        View view = this.view;
        if (!isPlaceholder) {
            int height = this.height;
            int width = this.width;
            // Only a final drawable with a nonzero width or height is cast to BitmapDrawable, so
            // any caller that passes such a size must deliver a bitmap-backed drawable.
            if (width != 0 || height != 0) {
                drawable = c.f(view.getResources(), ((BitmapDrawable) drawable).getBitmap(), width, height, this.resName);
            }
        }
        view.setBackground(drawable);
    }
}
