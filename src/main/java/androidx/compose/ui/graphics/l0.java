/*
 * Creates a platform FontFamily.Builder that starts from one font. It also creates a
 * BlendModeColorFilter that applies a packed int color with a platform blend mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class l0 {
    public static FontFamily.Builder d(Font font) {
        return new FontFamily.Builder(font);
    }

    public static android.graphics.BlendModeColorFilter c(int color, android.graphics.BlendMode blendMode) {
        return new android.graphics.BlendModeColorFilter(color, blendMode);
    }
}
