package com.meituan.android.recce.views.image.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.i0;

/**
 * Blurs a loaded bitmap: scaled down by the sampling factor, then three box-blur passes of the
 * radius each way (close to a Gaussian blur).
 */
public class BlurTransformation implements i0 {

    private static final int PASSES = 3;

    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        mRadius = Math.max(0, radius);
        mSampling = Math.max(1, sampling);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / mSampling);
        int height = Math.max(1, source.getHeight() / mSampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (mRadius > 0) {
            int[] buffer = new int[pixels.length];
            for (int i = 0; i < PASSES; i++) {
                blur(pixels, buffer, width, height, mRadius);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return result;
    }

    /**
     * One box blur of the radius, along the rows and then the columns, in place in pixels (a
     * width x height image); buffer is scratch space of the same length.
     */
    public static void blur(int[] pixels, int[] buffer, int width, int height, int radius) {
        boxBlur(pixels, buffer, width, height, radius, true);
        boxBlur(buffer, pixels, width, height, radius, false);
    }

    /** One pass along rows (or columns): each channel becomes the mean of its window. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[horizontal ? line * width + k : k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
