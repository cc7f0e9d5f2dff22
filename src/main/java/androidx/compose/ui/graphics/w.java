/*
 * Clears any pivot set on a RenderNode, so its default pivot applies again.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class w {
    public static void c(RenderNode renderNode) {
        renderNode.resetPivot();
    }
}
