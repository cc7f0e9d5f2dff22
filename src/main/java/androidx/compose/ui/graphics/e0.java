/*
 * Sets a RenderNode's horizontal translation to the given float value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class e0 {
    public static void b(RenderNode renderNode, float f) {
        renderNode.setTranslationX(f);
    }
}
