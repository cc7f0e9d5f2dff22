/*
 * Creates a platform RenderEffect that offsets by zero on both axes.
 */
package androidx.compose.ui.graphics;

public final class i1 {
    public static android.graphics.RenderEffect a() {
        return android.graphics.RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }
}
