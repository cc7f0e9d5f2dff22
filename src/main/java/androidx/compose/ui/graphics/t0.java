/*
 * Sets a view's focusable mode from the given int value.
 */
package androidx.compose.ui.graphics;

import android.view.View;

public final class t0 {
    public static void c(int focusable, View view) {
        view.setFocusable(focusable);
    }
}
