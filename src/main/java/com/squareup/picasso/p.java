package com.squareup.picasso;

import android.graphics.drawable.Drawable;

/**
 * Stands in for the image library's base drawable of a loaded resource.
 */
public abstract class p extends Drawable {
}
