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

    public CharSequence getContentDescription() {
        return info.getContentDescription();
    }

    public void setContentDescription(CharSequence contentDescription) {
        info.setContentDescription(contentDescription);
    }

    public void setText(CharSequence text) {
        info.setText(text);
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    public void setMovementGranularities(int granularities) {
        info.setMovementGranularities(granularities);
    }

    public void setMultiLine(boolean multiLine) {
        info.setMultiLine(multiLine);
    }

    public void setFocusable(boolean focusable) {
        info.setFocusable(focusable);
    }

    public void setClickable(boolean clickable) {
        info.setClickable(clickable);
    }

    public void setEnabled(boolean enabled) {
        info.setEnabled(enabled);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        info.setVisibleToUser(visibleToUser);
    }

    @SuppressWarnings("deprecation")
    public void setBoundsInParent(android.graphics.Rect bounds) {
        info.setBoundsInParent(bounds);
    }
}
