/*
 * Builds a ComposeShader that combines shaderA as destination and shaderB as source under a
 * platform blend mode. Method b has an empty body.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.Shader;

public final class h0 {
    public static ComposeShader a(Shader shaderA, Shader shaderB, android.graphics.BlendMode blendMode) {
        return new ComposeShader(shaderA, shaderB, blendMode);
    }

    public static void b() {
    }
}
