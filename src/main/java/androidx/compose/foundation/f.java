/*
 * Holds four settings fixed at construction and applies them, together with the SurfaceView
 * argument, through AndroidExternalSurface_androidKt.d.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    public final long a;
    public final boolean b;
    public final int c;
    public final boolean d;

    /**
     * Parameter order differs from field order: zOrder comes first but is stored in c, while a, b
     * and d take the next three arguments.
     */
    public f(int zOrder, long offsetMillis, boolean isVisible, boolean isOnTop) {
        this.a = offsetMillis;
        this.b = isVisible;
        this.c = zOrder;
        this.d = isOnTop;
    }

    @Override
    public final Object invoke(Object input) {
        return AndroidExternalSurface_androidKt.d(
                a,
                b,
                c,
                d,
                (SurfaceView) input);
    }
}
