/*
 * Static wrappers that set a RenderNode's bounds.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class y1 {
    /**
     * Bounds start at the origin with width i and height i2; for example, 100 and 50 give 0,0 to
     * 100,50.
     */
    public static void d(RenderNode renderNode, int i, int i2) {
        renderNode.setPosition(0, 0, i, i2);
    }

    public static void e(RenderNode renderNode, int i, int i2, int i3, int i4) {
        renderNode.setPosition(i, i2, i3, i4);
    }
}
