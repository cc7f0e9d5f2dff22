package com.facebook.litho;

import android.view.MotionEvent;

/**
 * Stands in for Litho's Touchable: a mounted drawable that takes touches. a() says whether it
 * wants the event, b() handles it for its host.
 */
public interface y1 {
    boolean a(MotionEvent event);

    boolean b(MotionEvent event, ComponentHost host);
}
