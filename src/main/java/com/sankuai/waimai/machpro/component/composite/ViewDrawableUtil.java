package com.sankuai.waimai.machpro.component.composite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws a view as it stands into a drawable, which keeps the view's size as its intrinsic size.
 */
public final class ViewDrawableUtil {

    private ViewDrawableUtil() {
    }

    /**
     * Null when there is no view or it has not been laid out yet.
     */
    public static Drawable toDrawable(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
