/*
 * Stands in for androidx.core.view.accessibility.AccessibilityManagerCompat (core, an AAR no
 * registry serves): the platform AccessibilityManager call.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityManagerCompat {
    private AccessibilityManagerCompat() {
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isTouchExplorationEnabled();
    }
}
