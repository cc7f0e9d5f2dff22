package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.b;

/**
 * The app's image helpers that the minified build put under this Glide name: releasing the image
 * that a view shows when the view goes away (a), and the bitmap pool that decoders share (e), an
 * eighth of the heap.
 */
public final class o {
    private static b bitmapPool;

    private o() {
    }

    public static void a(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public static synchronized b e() {
        if (bitmapPool == null) {
            bitmapPool = new b(Runtime.getRuntime().maxMemory() / 8);
        }
        return bitmapPool;
    }
}
