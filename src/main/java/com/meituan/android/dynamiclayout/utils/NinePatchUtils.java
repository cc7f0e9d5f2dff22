package com.meituan.android.dynamiclayout.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NinePatchUtils {

    private NinePatchUtils() {
    }

    /**
     * Builds a drawable that stretches only the middle of the bitmap. The insets are in image
     * points and are scaled into bitmap pixels by scaleX and scaleY; each stretch span keeps at
     * least one pixel. Returns null for a missing or recycled bitmap.
     */
    public static Drawable createStretchDrawable(Bitmap bitmap, int top, int bottom, int left, int right, float scaleX, float scaleY) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int stretchTop = (int) (top * scaleY);
        int stretchBottom = bitmap.getHeight() - (int) (bottom * scaleY);
        int stretchLeft = (int) (left * scaleX);
        int stretchRight = bitmap.getWidth() - (int) (right * scaleX);
        if (stretchLeft >= stretchRight) {
            stretchRight = stretchLeft + 1;
        }
        if (stretchTop >= stretchBottom) {
            stretchBottom = stretchTop + 1;
        }
        byte[] chunk = createChunk(stretchTop, stretchLeft, stretchBottom, stretchRight);
        return new NinePatchDrawable(Resources.getSystem(), bitmap, chunk, new Rect(), null);
    }

    // Serialized nine-patch chunk: 2 x-divs, 2 y-divs, 9 colors, no padding.
    public static byte[] createChunk(int top, int left, int bottom, int right) {
        ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1);
        chunk.put((byte) 2);
        chunk.put((byte) 2);
        chunk.put((byte) 9);
        // x-divs offset, y-divs offset, padding left, right, top, bottom, colors offset
        for (int i = 0; i < 7; i++) {
            chunk.putInt(0);
        }
        chunk.putInt(left);
        chunk.putInt(right);
        chunk.putInt(top);
        chunk.putInt(bottom);
        // Every patch is NO_COLOR (1): drawn from the bitmap.
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);
        }
        return chunk.array();
    }
}
