package com.squareup.picasso;

import android.graphics.Bitmap;

/**
 * Stands in for Picasso's Transformation: turns the decoded bitmap into another; key() names it.
 */
public interface i0 {
    Bitmap transform(Bitmap source);

    String key();
}
