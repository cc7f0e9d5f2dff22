/*
 * Sets a RenderNode's ambient shadow color from a packed int color.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class d0 {
    public static void c(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }
}
