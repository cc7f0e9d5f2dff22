/*
 * Clears the accessibility class name that is reported for image views, while every other view
 * type keeps the default node info.
 */
package com.sankuai.waimai.mach.component.base;

import android.view.View;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The default node info is filled first so that only the class name is overwritten
        // afterwards.
        super.onInitializeAccessibilityNodeInfo(host, info);

        if (host instanceof ImageView) {
            // 将类名置为空字符串
            info.setClassName("");
        }

    }
}
