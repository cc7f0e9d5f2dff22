/*
 * Implements ImageLoader with Picasso: the URL is rewritten through ImageUrlResizer from the
 * requested size and the screen density, then a load starts that reports through
 * PicassoBitmapCallback. Decode sizes are the requested sizes scaled by 3/density, never above the
 * request.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import android.content.Context;

import com.meituan.android.dynamiclayout.utils.ImageUrlResizer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

public final class PicassoImageLoader implements ImageLoader {

    public final float density;

    public final Context appContext;

    public PicassoImageLoader(Context context) {
        // Keeps the application context rather than the caller's context.
        appContext = context.getApplicationContext();
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void loadImage(final String url, int width, int height, ImageLoadCallback callback) {
        // 解码尺寸按 3 倍密度折算，且不超过原尺寸
        int targetWidth = width;
        if (width > 0) {
            // Width 300 at density 3.5 gives 300/3.5*3 = 257; at density 2 it gives 450, which is
            // capped to 300. Non-positive sizes pass through unchanged.
            targetWidth = (int) Math.min(width / density * 3.0f, width);
        }
        int targetHeight = height;
        if (height > 0) {
            targetHeight = (int) Math.min(height / density * 3.0f, height);
        }
        final PicassoBitmapCallback picassoCallback = new PicassoBitmapCallback(callback);
        // The resizer gets the requested sizes, not the scaled ones.
        String newUrl = ImageUrlResizer.resizeImageUrl(url, width, height, density);
        b0 creator = Picasso.Z(appContext).K(newUrl);
        creator.g();
        // Target sizes are passed on only when both are positive; otherwise the load gets just the
        // callback.
        if (targetWidth > 0 && targetHeight > 0) {
            creator.M(picassoCallback, targetWidth, targetHeight);
        } else {
            creator.L(picassoCallback);
        }
    }
}
