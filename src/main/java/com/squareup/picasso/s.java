package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;

/**
 * Stands in for the image library's animated (GIF) drawable: b() sets the loop count, c() gives
 * the first frame, d() rewinds to it. This stand-in decodes no animation, so the loader never
 * hands one out; the type is here for the callers' checks.
 */
public abstract class s extends p implements Animatable {
    public abstract void b(int loopCount);

    public abstract Bitmap c();

    public abstract void d();
}
