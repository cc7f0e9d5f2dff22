/*
 * Sets a RenderNode's camera distance to the given float value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class z {
    public static void d(RenderNode renderNode, float f) {
        renderNode.setCameraDistance(f);
    }
}
