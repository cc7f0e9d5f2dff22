/*
 * Wraps a WebPAnimatedRenderer behind a small decoder API and forwards frame navigation and frame
 * queries to it unchanged. The renderer receives a BitmapPoolCallback whose bitmaps come from
 * bitmapPool, which is filled lazily from o.e() on the first obtain or release. Callers load bytes
 * with setData, then call advance before each getNextFrame; rewind sends the index back to -1, so
 * the next advance lands on frame 0.
 */
package com.bumptech.glide.webpdecoder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.b;
import com.bumptech.glide.o;
import com.dianping.animated.webp.WebPAnimatedRenderer;

public final class GlideWebPDecoder {
    public final WebPAnimatedRenderer decoder;
    public b bitmapPool;
    public byte[] webpData;

    /**
     * Supplies and takes back the bitmaps used while rendering frames.
     */
    public interface BitmapPoolCallback {
        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);
    }

    public GlideWebPDecoder() {
        // The callback gets bitmapPool from o.e() when it is still null, so the pool is looked up
        // only when the renderer first asks for or returns a bitmap.
        decoder = new WebPAnimatedRenderer(new BitmapPoolCallback() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config Config) {
                if (bitmapPool == null) {
                    bitmapPool = o.e();
                }
                return bitmapPool.b(width, height, Config);
            }

            @Override
            public void release(Bitmap tmpBitmap) {
                if (bitmapPool == null) {
                    bitmapPool = o.e();
                }
                // When the pool's a method returns false for this bitmap, the bitmap is recycled
                // here instead.
                if (!bitmapPool.a(tmpBitmap)) {
                    tmpBitmap.recycle();
                }
            }
        });
    }

    public final void advance() {
        decoder.advance();
    }

    /**
     * The renderer's recycle releases its image and bitmaps, but webpData keeps its value, so a
     * later setData call does not load anything.
     */
    public final void reset() {
        decoder.recycle();
    }

    public final int getCurrentIndex() {
        return decoder.getCurrentIndex();
    }

    public final int getFrameDuration(int index) {
        return decoder.getFrameDuration(index);
    }

    public final int getFrameCount() {
        return decoder.getFrameCount();
    }

    public final int getLoopCount() {
        return decoder.getLoopCount();
    }

    public final int getCurrentFrameDuration() {
        return decoder.getCurrentFrameDuration();
    }

    /**
     * advance must run after setData and before this call, because at index -1 the renderer
     * returns null.
     */
    public final synchronized Bitmap getNextFrame() {
        return decoder.renderNextFrame();
    }

    public final void rewind() {
        decoder.rewind();
    }

    /**
     * Only the first call loads data, so later calls are ignored even when they pass different
     * bytes.
     */
    public final void setData(byte[] bytes) {
        if (webpData == null) {
            webpData = bytes;
            decoder.load(bytes);
        }
    }

}
