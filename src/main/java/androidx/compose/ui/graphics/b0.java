/*
 * Creates a new RenderNode named graphicsLayer on every call.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class b0 {
    public static RenderNode b() {
        return new RenderNode("graphicsLayer");
    }
}
