/*
 * Starts a platform Typeface.CustomFallbackBuilder whose first family is the given FontFamily.
 */
package androidx.compose.ui.graphics;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class o0 {
    public static Typeface.CustomFallbackBuilder a(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }
}
