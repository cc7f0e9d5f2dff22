/*
 * Marks a RenderNode as having overlapping rendering content.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class q {
    public static void b(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }
}
