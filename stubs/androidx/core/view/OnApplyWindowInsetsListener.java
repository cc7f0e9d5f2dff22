/*
 * Stands in for androidx.core.view.OnApplyWindowInsetsListener (core, an AAR no registry serves).
 */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
