/*
 * Turns off navigation bar contrast enforcement for a window. It also stops a RenderNode from
 * using a compositing layer, still passing the paint.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.Window;

public final class t {
    public static void d(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void c(RenderNode renderNode, android.graphics.Paint paint) {
        renderNode.setUseCompositingLayer(false, paint);
    }
}
