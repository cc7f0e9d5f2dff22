/*
 * Wraps a flex container in a `HorizontalInsetEndViewComponent`. `createComponent` sizes and
 * positions the wrapper from the node and copies inset data from an InsetNode. It then builds the
 * inner container from the same node and sets it as the wrapper's only child. A node of default
 * type 8 skips all of this. `addChildren` builds only children of default type 0 and passes them
 * the listener stored by `setNode` in `node2`.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.viewnode.InsetNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.component.HorizontalInsetEndViewComponent;
import com.sankuai.litho.utils.AccessibilityHelper;

public final class ViewGroupBuilder extends FlexContainerBuilder {

    public NodeListener node2;

    @Override
    public final com.facebook.litho.i createComponent(ComponentContext context) {
        // Default type 8 returns early, before any attribute, inset or accessibility handling.
        if (viewNode.getDefaultType() == 8) {
            return com.facebook.litho.widget.h.q0(context).P();
        }
        final HorizontalInsetEndViewComponent.Builder builder = HorizontalInsetEndViewComponent.createBuilder(context);
        if (viewNode.getAttributes() != null) {
            applySize(context, builder, viewNode);
            // Whenever attributes exist, viewNode must be a StyledViewNode, or these casts throw
            // ClassCastException; the accessibility cast below needs it in every case.
            applyMargins(context, builder, (StyledViewNode) viewNode);
            applyPositions(context, builder, (StyledViewNode) viewNode);
        }
        if (viewNode instanceof InsetNode) {
            final InsetNode insetNode = (InsetNode) viewNode;
            builder.setInsetAction(insetNode.getInsetAction());
            builder.setInsetUrl(insetNode.getInsetUrl());
            builder.setInsetOffset(insetNode.getInsetOffset());
        }
        builder.setLayoutController(host.getController());
        AccessibilityHelper.applyNodeAccessibility(builder, (StyledViewNode) viewNode);
        AccessibilityHelper.applyAccessibilityLabel(builder, "android.view.ViewGroup");
        // The inner container is built from the same node. Accessibility is applied to the wrapper
        // and reset on the inner builder.
        final com.facebook.litho.i.a_2 child = createComponent(context, viewNode);
        AccessibilityHelper.resetAccessibility(child);
        builder.setChild(child.i());
        return buildComponent(builder);
    }

    @Override
    public final void recycle() {
        BuilderPool.recycleViewGroup(this);
    }

    @Override
    public final void addChildren(ComponentContext context, com.facebook.litho.i.b yoga) {
        if (null != viewNode && null != viewNode.children) {
            for (int i0 = 0; i0 < viewNode.children.size(); i0++) {
                final VirtualNodeBase child = (VirtualNodeBase) viewNode.children.get(i0);
                // Children of any other default type are skipped and never get a builder.
                if (child.getDefaultType() == 0) {
                    yoga.R(LithoUtils.bindAndCreateBuilder(child, host, node2).build(context));
                }
            }
        }
    }

    @Override
    public final void setNode(NodeListener node) {
        // The listener is stored in node2, not in the inherited node field, and addChildren here
        // reads node2.
        node2 = node;
    }
}
