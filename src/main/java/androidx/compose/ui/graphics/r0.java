/*
 * Removes the given rectangle from the canvas's current clip region.
 */
package androidx.compose.ui.graphics;

import android.graphics.RectF;

public final class r0 {
    public static void c(android.graphics.Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
