/*
 * Sets a named trace counter to a value; the value comes first here, unlike in Trace.setCounter.
 * It also marks a RenderNode as not having overlapping rendering.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;

public final class u {
    public static void c(long value, String counterName) {
        Trace.setCounter(counterName, value);
    }

    public static void d(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }
}
