/*
 * Sets a view's autofill importance to the fixed flag value 8.
 */
package androidx.compose.material3.internal;

import android.view.View;

public final class b1 {
    public static void c(View view) {
        view.setImportantForAutofill(8);
    }
}
