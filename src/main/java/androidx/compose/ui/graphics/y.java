/*
 * Sets the Y coordinate of a RenderNode's pivot to the given float.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class y {
    public static void c(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }
}
