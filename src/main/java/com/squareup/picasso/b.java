package com.squareup.picasso;

import android.content.Context;

/**
 * Stands in for the image library's bitmap transformation base: a Transformation that knows the
 * size the request asked for (outWidth, outHeight; 0 when none was asked).
 */
public abstract class b implements i0 {
    protected final Context context;
    public int outWidth;
    public int outHeight;

    public b(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
