package com.facebook.litho.reference;

import android.graphics.drawable.Drawable;

import com.facebook.litho.ComponentContext;

/**
 * Stands in for Litho's ReferenceLifecycle: a() makes the drawable that a reference describes,
 * b() releases it.
 */
public abstract class d {
    public abstract Object a(ComponentContext context, c reference);

    public abstract void b(Drawable drawable, c reference);
}
