/*
 * Casts an untyped object to the platform listener for accessibility service state changes; an
 * object of any other type throws ClassCastException.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

public final class l1 {
    public static AccessibilityManager.AccessibilityServicesStateChangeListener a(Object obj) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) obj;
    }
}
