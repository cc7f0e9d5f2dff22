package com.squareup.picasso;

import android.graphics.Bitmap;

/**
 * A change to a loaded bitmap (crop, scale, recolour ...). {@link #key()} names it in the cache
 * key, so two transformations with the same key must give the same result.
 */
public interface i0 {
    Bitmap transform(Bitmap source);

    String key();
}
