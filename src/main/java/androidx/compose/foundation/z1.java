/*
 * Static wrapper that sets a RenderNode's spot shadow color.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class z1 {
    public static void c(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
