/*
 * Turns a loaded bitmap into the one a Mach image view draws: an optional crop, then an optional
 * blur, then corner rounding. The constructor and setters hold the settings, and transform asks
 * the weakly held listener for the crop rectangle and blur radius of the bitmap at hand. key folds
 * the settings into one string, so results made with different settings are cached apart. A step
 * with nothing to do passes its input on, so the source bitmap itself can come back.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.meituan.android.recce.views.image.blur.BlurTransformation;
import com.sankuai.meituan.mtimageloader.utils.BitmapTransformation;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Clips, blurs and rounds a decoded bitmap for a Mach image. The clip rectangle and, when the
 * descriptor says so, the blur radius come from the listener once the bitmap is known.
 */
public class MPBitmapTransform implements BitmapTransformation {

    /**
     * Blur radius used when the listener is not asked or can no longer be reached; zero or below
     * means no blur.
     */
    private final int blurRadius;
    private final int viewWidth;
    private final int viewHeight;
    /**
     * Held weakly; once the listener is collected, transform skips the crop and falls back to
     * blurRadius.
     */
    private final WeakReference<ImageLoadAdapter.ImageLoadListener> listenerRef;
    private float[] roundRadii;
    private boolean hasBlurRadius;
    private boolean hasClipRect;
    private String url;
    private String scaleType;

    public MPBitmapTransform(int blurRadius, int viewWidth, int viewHeight, WeakReference<ImageLoadAdapter.ImageLoadListener> listenerRef) {
        this.blurRadius = blurRadius;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.listenerRef = listenerRef;
    }

    public void setRoundRadii(float[] roundRadii) {
        this.roundRadii = roundRadii;
    }

    public void setHasBlurRadius(boolean hasBlurRadius) {
        this.hasBlurRadius = hasBlurRadius;
    }

    public void setHasClipRect(boolean hasClipRect) {
        this.hasClipRect = hasClipRect;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** How the image fits its view ("aspectFit", "aspectFill", "scaleToFill"); null reads as aspectFit. */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    /** What the result depends on, for an image cache's key. */
    public String key() {
        return url + scaleType + viewWidth + "x" + viewHeight + Arrays.toString(roundRadii) + hasClipRect + hasBlurRadius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null) {
            return null;
        }
        ImageLoadAdapter.ImageLoadListener listener = listenerRef != null ? listenerRef.get() : null;
        Bitmap result = source;
        // The crop runs first, so the listener's blur radius and the rounding both see the cropped
        // bitmap.
        if (hasClipRect && listener != null) {
            result = clip(result, listener.onLoadClipInfo(result));
        }
        int radius = blurRadius;
        if (hasBlurRadius && listener != null) {
            radius = listener.onLoadBlurInfo(result);
        }
        if (radius > 0) {
            result = blur(result, radius);
        }
        return round(result);
    }

    private static Bitmap clip(Bitmap source, MachMap clipInfo) {
        if (clipInfo == null) {
            return source;
        }
        // Offsets are clamped to zero and the size to what remains past them: on a 100-pixel-wide
        // source, x 80 and width 50 give width 20. A missing or non-numeric value counts as zero,
        // so a missing width or height leaves the source uncropped.
        int x = Math.max(0, intValue(clipInfo.get("x")));
        int y = Math.max(0, intValue(clipInfo.get("y")));
        int width = Math.min(intValue(clipInfo.get("width")), source.getWidth() - x);
        int height = Math.min(intValue(clipInfo.get("height")), source.getHeight() - y);
        if (width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    private static int intValue(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A horizontal then vertical box blur of the given radius. */
    private static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Pixels are copied out, processed in the array and read back from that same array into a
        // new ARGB_8888 bitmap, so the source itself is not changed.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        BlurTransformation.blur(pixels, new int[pixels.length], width, height, radius);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private Bitmap round(Bitmap source) {
        if (roundRadii == null || roundRadii.length == 0) {
            return source;
        }
        // With any length other than four, index i takes element i and indexes past the end repeat
        // the last element, so a single value rounds every corner alike.
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            // Four radii give one per corner; eight give x and y per corner.
            radii[i] = roundRadii.length == 4 ? roundRadii[i / 2] : roundRadii[Math.min(i, roundRadii.length - 1)];
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The radii are in view pixels; scale them to the bitmap as it is fitted into the view.
        if (viewWidth > 0 && viewHeight > 0) {
            float sx = (float) width / viewWidth;
            float sy = (float) height / viewHeight;
            for (int i = 0; i < 8; i++) {
                // Even indexes are x radii and take sx, odd ones take sy. Otherwise one factor is
                // used: for a 200x100 bitmap in a 100x100 view, sx is 2 and sy is 1, so a radius
                // of 10 becomes 20 for aspectFit or null, and 10 for aspectFill.
                if ("scaleToFill".equals(scaleType)) {
                    radii[i] *= i % 2 == 0 ? sx : sy;
                } else {
                    radii[i] *= "aspectFill".equals(scaleType) ? Math.min(sx, sy) : Math.max(sx, sy);
                }
            }
        }
        // The path covers the whole bitmap and the shader paints the source inside it; the corners
        // outside the path stay transparent in the new bitmap.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return out;
    }
}
