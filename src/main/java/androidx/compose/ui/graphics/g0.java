/*
 * Sets a RenderNode's rotation about the Z axis to the given float value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class g0 {
    public static void c(RenderNode renderNode, float f) {
        renderNode.setRotationZ(f);
    }
}
