/*
 * Sets a RenderNode's rotation about the X axis to the given float value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class v {
    public static void c(RenderNode renderNode, float f) {
        renderNode.setRotationX(f);
    }
}
