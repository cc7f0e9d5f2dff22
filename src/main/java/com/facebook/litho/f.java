/*
 * Outline provider whose subclasses must also return a float array.
 */
package com.facebook.litho;

import android.view.ViewOutlineProvider;

public abstract class f extends ViewOutlineProvider {
    public abstract float[] a();
}
