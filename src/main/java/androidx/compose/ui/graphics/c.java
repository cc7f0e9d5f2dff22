/*
 * Wraps the given map into a new platform AccessibilityNodeInfo.TouchDelegateInfo on each call.
 */
package androidx.compose.ui.graphics;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class c {
    public static AccessibilityNodeInfo.TouchDelegateInfo b(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
