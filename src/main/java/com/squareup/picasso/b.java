package com.squareup.picasso;

import android.content.Context;

/**
 * A transformation that needs a context, holding the application's.
 */
public abstract class b implements i0 {
    protected final Context context;
    /**
     * The size the result is made for, set by the loader before each transform.
     */
    protected int outWidth;
    protected int outHeight;

    public b(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
