/*
 * Stands in for androidx.core.view.AccessibilityDelegateCompat (core, an AAR no registry serves):
 * a delegate that a platform View.AccessibilityDelegate hands the node info to.
 */
package androidx.core.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityDelegateCompat {
    private static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            AccessibilityDelegateCompat.this.onInitializeAccessibilityNodeInfo(host,
                    AccessibilityNodeInfoCompat.wrap(info));
        }
    };

    public AccessibilityDelegateCompat() {
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(host, info.unwrap());
    }
}
