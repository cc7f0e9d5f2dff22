package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A loaded still image.
 */
public class o extends p {
    private final Bitmap bitmap;

    public o(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap drawn.
     */
    public final Bitmap c() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int byteCount() {
        return bitmap.getByteCount();
    }

    @Override
    p copy() {
        return new o(bitmap);
    }
}
