/*
 * Sets the elevation of a RenderNode to the given float value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class c0 {
    public static void b(RenderNode renderNode, float f) {
        renderNode.setElevation(f);
    }
}
