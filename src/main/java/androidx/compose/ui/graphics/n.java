/*
 * Passes null as a Paint's blend mode, and sets a RenderNode's horizontal scale to the given
 * float.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class n {
    public static void b(android.graphics.Paint paint) {
        paint.setBlendMode(null);
    }

    public static void c(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }
}
