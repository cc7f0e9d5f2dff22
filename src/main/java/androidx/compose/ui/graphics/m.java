/*
 * Assigns the given platform Outline to a RenderNode.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class m {
    public static void c(RenderNode renderNode, android.graphics.Outline outline) {
        renderNode.setOutline(outline);
    }
}
