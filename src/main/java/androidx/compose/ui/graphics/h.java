/*
 * Turns a RenderNode's clipping to its bounds on or off, as the flag says.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class h {
    public static void b(RenderNode renderNode, boolean clip) {
        renderNode.setClipToBounds(clip);
    }
}
