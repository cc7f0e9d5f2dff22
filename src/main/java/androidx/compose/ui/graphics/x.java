/*
 * Sets the X coordinate of a RenderNode's pivot to the given float.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class x {
    public static void c(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }
}
