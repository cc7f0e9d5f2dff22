/*
 * Makes a RenderNode draw through a compositing layer that uses the given paint.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class p {
    public static void c(RenderNode renderNode, android.graphics.Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }
}
