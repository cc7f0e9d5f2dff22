package androidx.compose.foundation.text.selection;

import android.text.StaticLayout;

public final class k {
    /**
     * Lets fallback fonts widen the line spacing.
     */
    public static void b(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }
}
