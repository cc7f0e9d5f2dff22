/*
 * Stands in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (core, an AAR no
 * registry serves): the platform AccessibilityNodeInfo.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public static final int ACTION_NEXT_AT_MOVEMENT_GRANULARITY = AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY;
    public static final int ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY =
            AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY;
    public static final int MOVEMENT_GRANULARITY_CHARACTER = AccessibilityNodeInfo.MOVEMENT_GRANULARITY_CHARACTER;
    public static final int MOVEMENT_GRANULARITY_WORD = AccessibilityNodeInfo.MOVEMENT_GRANULARITY_WORD;
    public static final int MOVEMENT_GRANULARITY_PARAGRAPH = AccessibilityNodeInfo.MOVEMENT_GRANULARITY_PARAGRAPH;

    private final AccessibilityNodeInfo info;

    private AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static AccessibilityNodeInfoCompat wrap(AccessibilityNodeInfo info) {
        return new AccessibilityNodeInfoCompat(info);
    }

    public AccessibilityNodeInfo unwrap() {
        return info;
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }
}
