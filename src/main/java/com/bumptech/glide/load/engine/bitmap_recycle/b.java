package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The bitmap pool that the minified build keeps under this Glide name: decoders take a bitmap of
 * the size and config they need (b) and give bitmaps back for reuse (a). The pool holds at most
 * maxSize bytes; the bitmaps given back longest ago are recycled first.
 */
public final class b {
    private final long maxSize;
    private long currentSize;
    // oldest first
    private final LinkedList<Bitmap> bitmaps = new LinkedList<>();

    public b(long maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * A pooled bitmap of the size and config, taken out of the pool with its old pixels; null when
     * the pool has none.
     */
    public synchronized Bitmap b(int width, int height, Bitmap.Config config) {
        Iterator<Bitmap> iterator = bitmaps.descendingIterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                iterator.remove();
                currentSize -= bitmap.getAllocationByteCount();
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Keeps the bitmap for reuse. A recycled or immutable bitmap, or one larger than the whole
     * pool, is not kept (false), and the caller recycles it.
     */
    public synchronized boolean a(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || bitmaps.contains(bitmap)) {
            return false;
        }
        long size = bitmap.getAllocationByteCount();
        if (size > maxSize) {
            return false;
        }
        bitmaps.addLast(bitmap);
        currentSize += size;
        while (currentSize > maxSize) {
            Bitmap eldest = bitmaps.removeFirst();
            currentSize -= eldest.getAllocationByteCount();
            eldest.recycle();
        }
        return true;
    }
}
