/*
 * Maps a dynamic-layout node's semantics onto an i.a_2 builder. applyNodeAccessibility first walks
 * the node's TagNode ancestors to see whether any of them has an alt attribute or a click action.
 * It then picks one branch from the node's bound text, its own click action, its alt attribute and
 * its tag name. resetAccessibility is the shared fallback for nodes that should not describe
 * themselves. enableAccessibilityFocus separately makes a container focusable when accessibility
 * is forced by system property or touch exploration is running.
 */
package com.sankuai.litho.utils;

import static androidx.core.view.ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
import static androidx.core.view.ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
import static androidx.core.view.ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.facebook.litho.i;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;

public final class AccessibilityHelper {

    // 通过系统属性强制开启无障碍处理
    public static final boolean accessibilityEnabled;

    static {
        // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
        // case; it is read once at class load, so setting the property later has no effect.
        accessibilityEnabled = Boolean.getBoolean("is_accessibility_enabled");
    }

    /**
     * Writes the same fixed values on every call: "\0" to m, false to r,
     * IMPORTANT_FOR_ACCESSIBILITY_NO to w and null to b; applyNodeAccessibility uses it when the
     * node has no bound text and either has its own alt attribute or is an Image.
     */
    public static void resetAccessibility(i.a_2 builder) {
        builder.m("\0");
        builder.r(false);
        builder.w(IMPORTANT_FOR_ACCESSIBILITY_NO);
        builder.b(null);
    }

    public static void enableAccessibilityFocus(ViewGroup container) {
        AccessibilityManager manager = (AccessibilityManager) container.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityEnabled || (manager.isEnabled() && AccessibilityManagerCompat.isTouchExplorationEnabled(manager))) {
            container.setFocusable(true);
            // Only the AUTO default is raised to YES, so a container explicitly set to NO or
            // NO_HIDE_DESCENDANTS keeps that setting.
            if (ViewCompat.getImportantForAccessibility(container) == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                ViewCompat.setImportantForAccessibility(container, IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    public static void applyAccessibilityLabel(i.a_2 builder, String text) {
        builder.b(text);
    }

    public static void applyNodeAccessibility(i.a_2 builder, StyledViewNode node) {
        boolean underParent;
        TagNode nodeParent = node.tagNode != null ? node.tagNode.getParent() : null;

        // 遍历所有父节点，如果其中有点击事件则认为Node的可访问性由父节点描述
        // 另外，父节点中如果有属性alt设置了描述，那无需子节点自身设置语意

        underParent = false;
        // The walk starts at the parent, so the node's own alt or click action never counts here;
        // the first matching ancestor ends the walk.
        while (nodeParent != null) {
            ElementModel model = nodeParent.getTag();
            if (model != null && (model.hasAttribute("alt") || model.hasClickAction())) {
                underParent = true;
                break;
            }
            nodeParent = nodeParent.getParent();
        }

        ElementModel curElement = node.tagNode.getTag();
        String desc = node.resolveBindingText();

        if (desc == null) {
            // 有点击事件的节点使用默认通告语
            if (curElement.hasClickAction()) {
                desc = "#auto#";
            }
        }

        // Bound text that literally equals "#auto#" also takes this branch; underParent is not
        // consulted, so r gets true even under a clickable ancestor.
        if ("#auto#".equals(desc)) {
            builder.r(true);
            builder.w(IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else if (!TextUtils.isEmpty(desc)) {
            // 当前绑定文本设置为语意
            builder.m(desc);
            // Example: bound text "Buy" under an ancestor with a click action gives r(false); the
            // same text with no such ancestor gives r(true).
            builder.r(!underParent);
        } else if (curElement.hasAttribute("alt")) {
            resetAccessibility(builder);
        } else if ("Image".equals(curElement.getTagName())) {
            // 图片没有设置语意，语意完全由父节点描述或不可访问
            resetAccessibility(builder);
        } else {
            // 当前节点不是语义节点，但有语义父节点，此时不需要恢复语意
            if (underParent) {
                // When no ancestor matched, nothing is written and the builder keeps whatever it
                // already held.
                builder.r(false);
            }
        }
    }
}
