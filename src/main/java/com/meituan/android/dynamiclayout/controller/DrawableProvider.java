package com.meituan.android.dynamiclayout.controller;

import android.graphics.drawable.Drawable;

/**
 * Gives the layout the host's own drawables by uri (such as its asset placeholders), or null for a
 * uri it does not hold.
 */
public interface DrawableProvider {

    Drawable getDrawable(String uri);
}
