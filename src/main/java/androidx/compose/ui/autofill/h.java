/*
 * Passes the caller's mode straight to the StaticLayout builder, which needs API 26.
 */
package androidx.compose.ui.autofill;

import android.text.StaticLayout;

public final class h {
    /**
     * Sets the builder's justification mode.
     */
    public static void c(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
