// Stands in for Glide 3's StreamBitmapDecoder (the served Glide is not on the class path: the tree
// names Glide's classes by the minified build's names): decodes a bitmap from a stream, sampled
// down by a power of two as long as it stays at least the requested size (Glide's AT_LEAST). No
// bitmap pool is kept here, so the resource has none to go back to.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.util.f;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder {
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    public StreamBitmapDecoder(Context context) {
    }

    /** The decoded bitmap, or null when the stream holds none. */
    public h<Bitmap> decode(InputStream source, int width, int height) {
        InputStream in = source.markSupported() ? source : new f(source);
        in.mark(MARK_LIMIT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.reset();
        } catch (IOException e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        return c.c(BitmapFactory.decodeStream(in, null, options), null);
    }

    private static int sampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
        if (inWidth <= 0 || inHeight <= 0 || outWidth <= 0 || outHeight <= 0) {
            return 1;
        }
        int exact = Math.min(inWidth / outWidth, inHeight / outHeight);
        return Math.max(1, Integer.highestOneBit(exact));
    }
}
