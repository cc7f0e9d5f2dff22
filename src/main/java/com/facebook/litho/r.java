package com.facebook.litho;

import android.graphics.RectF;

import androidx.core.util.Pools;

/**
 * Litho's component pools under the name the minified build gave them: the RectF pool that the
 * drawable matrix (e0) takes its source and target boxes from and gives them back to.
 */
public final class r {
    private static final Pools.SynchronizedPool<RectF> RECT_F_POOL = new Pools.SynchronizedPool<>(4);

    private r() {
    }

    public static RectF q() {
        RectF rect = RECT_F_POOL.acquire();
        return rect != null ? rect : new RectF();
    }

    public static void c0(RectF rect) {
        rect.setEmpty();
        RECT_F_POOL.release(rect);
    }
}
