/*
 * Loads an image for a dynamic layout. It computes capped target sizes and rewrites the URL
 * through ImageUrlResizer from the original size and density. It then starts the request with a
 * BitmapLoadCallback, passing the target sizes only when both are positive.
 */
package com.meituan.android.dynamiclayout.adapters;

import android.content.Context;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.utils.ImageUrlResizer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

public final class DynamicImagePresenter implements ImageLoader {
    public final float density;
    public final Context context;

    public DynamicImagePresenter(final Context context, final float density) {
        this.density = density;
        this.context = context;
    }

    @Override
    public void loadImage(final String imageUrl, final int width, final int height, final ImageLoadCallback callback) {
        final float density = this.density;
        // 解码尺寸上限为 dp 尺寸的 3 倍，且不超过原尺寸
        final int realWidth = width <= 0 ? width : (int) Math.min(width / density * 3, width);
        final int realHeight = height <= 0 ? height : (int) Math.min(height / density * 3, height);
        final BitmapLoadCallback callback0 = new BitmapLoadCallback(callback);
        final String url = ImageUrlResizer.resizeImageUrl(imageUrl, width, height, density);
        final b0 builder = Picasso.Z(context).K(url);
        builder.g();
        if (realWidth <= 0 || realHeight <= 0) {
            builder.L(callback0);
        } else {
            builder.M(callback0, realWidth, realHeight);
        }
    }
}
