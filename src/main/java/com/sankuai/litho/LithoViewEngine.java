/*
 * Implements ViewEngine2 by turning virtual node trees into Litho components and placing them in
 * LithoView instances. createComponent builds a component from a node through LithoUtils and a
 * LoaderBinder; its overload can wrap that component in a component tree laid out at a fixed
 * width. createView instead builds a DynamicView and may remeasure it, depending on the two flags.
 * showComponentTree and preRenderComponentTree both put a component or component tree into a
 * LithoView and register a snapshot callback on the controller and the root node.
 * showComponentTree skips that callback under the aggressive memory strategy, and only the
 * pre-render path measures and lays the view out itself.
 */
package com.sankuai.litho;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.b1;
import com.facebook.litho.i;
import com.meituan.android.dynamiclayout.api.DynamicContext;
import com.meituan.android.dynamiclayout.api.DynamicLayoutView;
import com.meituan.android.dynamiclayout.api.DynamicLayoutViews;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.NodeSnapshot;
import com.meituan.android.dynamiclayout.controller.presenter.ViewEngine2;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.mrn.utils.thread.ThreadUtils;

@Keep
public class LithoViewEngine implements ViewEngine2 {

    /**
     * When true, createView remeasures each new DynamicView right away; asyncCompute is passed to
     * that remeasure call and has no effect when this flag is false.
     */
    private boolean preComputeLayout = true;
    private boolean asyncCompute = true;

    private boolean aggressiveMemoryStrategy(DynamicContext context) {
        // True only when the context has a controller whose memory strategy is AGGRESSIVE; a
        // missing controller counts as not aggressive.
        return context.controller != null
                && context.controller.getMemoryStrategy() == DynamicMemoryStrategy.AGGRESSIVE;
    }

    @Override
    public void clearContainer(DynamicLayoutView view) {
        // Only the first child is examined. If it is a LithoView its component tree is detached,
        // but the view itself stays in the container.
        if (view.getChildCount() > 0) {
            View subView = view.getChildAt(0);
            if (subView instanceof LithoView) {
                ((LithoView) subView).setComponentTree(null);
            }
        }
    }

    @Override
    public Object createComponent(DynamicLayoutController dynamicLayoutController, VirtualNodeBase node) {
        // Runs here and in createViewInner before any component or DynamicView is created.
        LithoUtils.initOnce();
        ComponentContext context = new ComponentContext(dynamicLayoutController.getContext());
        ThreadUtils.recordUptime();
        return LithoUtils.bindAndCreateBuilder(node, new LoaderBinder(dynamicLayoutController), null).build(context);
    }

    @Override
    public View createView(DynamicLayoutController dynamicLayoutController, VirtualNodeBase node, int parentWidth, int parentHeight, ViewGroup parent, boolean addChild) {
        return createViewInner(dynamicLayoutController, node, parentWidth, parentHeight, parent, addChild);
    }

    private View createViewInner(DynamicLayoutController dynamicLayoutController, final VirtualNodeBase node, int parentWidth, int parentHeight, ViewGroup parent, boolean addChild) {
        // Without a controller or its context no view can be built, so null is returned and
        // nothing is added to parent.
        if (dynamicLayoutController == null || dynamicLayoutController.getContext() == null) {
            return null;
        }

        LithoUtils.initOnce();
        DynamicView dynamicView = DynamicView.create(dynamicLayoutController.getContext(), dynamicLayoutController, node);
        // The node is stored under the same tag key that showComponentTree uses for the root node
        // when the strategy is not aggressive.
        dynamicView.setTag(LithoResourceIds.dynamic_layout_tag_data, node);
        dynamicView.allChildInflated();
        if (preComputeLayout) {
            dynamicView.remeasure(asyncCompute);
        }
        // The view is returned either way; it is attached only when addChild is set and a parent
        // exists.
        if (addChild && parent != null) {
            parent.addView(dynamicView);
        }
        return dynamicView;
    }

    @Override
    public Object preRenderComponentTree(DynamicContext dynamicContext, int parentWidth, int parentHeight) {
        LithoView lithoView = b1.a(dynamicContext.context);
        lithoView.setTag(LithoResourceIds.dynamic_layout_tag_data, dynamicContext.controller.getRootNode());
        DynamicLayoutController dynamicLayoutController = dynamicContext.controller;
        VirtualNodeBase rootNode = dynamicLayoutController.getRootNode();

        // The callback gets dynamicContext as its listener and is registered on both the
        // controller and the root node before any tree is installed.
        DynamicView.DynamicViewCallback snapshotCallback = new DynamicView.DynamicViewCallback();
        snapshotCallback.setListener(dynamicContext);

        dynamicLayoutController.setListener(snapshotCallback);
        rootNode.setListener(snapshotCallback);

        // If the view already has a tree and the context is in its empty state, a plain component
        // is swapped into that existing tree. Otherwise the old tree is cleared and a new one is
        // built for the component. A ComponentTree value is installed directly in both cases.
        if (lithoView.getComponentTree() != null && dynamicContext.isEmptyState()) {
            if (dynamicContext.componentTree instanceof ComponentTree) {
                lithoView.setComponentTree((ComponentTree) dynamicContext.componentTree);
            } else {
                lithoView.setComponent((i) dynamicContext.componentTree);
            }
        } else {
            if (dynamicContext.componentTree instanceof ComponentTree) {
                lithoView.setComponentTree((ComponentTree) dynamicContext.componentTree);
            } else {
                lithoView.setComponentTree(null);
                ComponentTree.c builder =
                        ComponentTree.g(lithoView.getComponentContext(), (i) dynamicContext.componentTree);
                builder.b();
                lithoView.setComponentTree(builder.a());
            }
        }
        // Width is capped, not fixed: parentWidth 0 on a 1080-pixel-wide display gives AT_MOST
        // 1080, and parentWidth 720 gives AT_MOST 720. Height is left unconstrained.
        int parentSpec = parentWidth <= 0
                ? View.MeasureSpec.makeMeasureSpec(lithoView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
        lithoView.measure(parentSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the view out at the origin with its measured size, so the returned view already has
        // bounds.
        lithoView.layout(0, 0, lithoView.getMeasuredWidth(), lithoView.getMeasuredHeight());
        return lithoView;
    }

    @Deprecated
    public void setDebug(boolean debug) {
        // not support
    }

    public void setAsyncCompute(boolean asyncCompute) {
        // Read only by createViewInner, so a change affects only views created after the call.
        this.asyncCompute = asyncCompute;
    }

    public void setPreComputeLayout(boolean preComputeLayout) {
        this.preComputeLayout = preComputeLayout;
    }

    @Override
    public void showComponentTree(DynamicLayoutView dynamicLayoutView, DynamicContext dynamicContext) {
        String configValue = DynamicLayoutConfig.smartFormat;
        LithoView lithoView;
        // An existing LithoView is reused only when it is the single child; otherwise a new one is
        // appended and the existing children are not removed.
        if (dynamicLayoutView.getChildCount() == 1 && dynamicLayoutView.getChildAt(0) instanceof LithoView) {
            lithoView = (LithoView) dynamicLayoutView.getChildAt(0);
        } else {
            lithoView = b1.a(dynamicLayoutView.getContext());
            dynamicLayoutView.addView(lithoView);
        }
        // Under the aggressive strategy the tag holds a NodeSnapshot of the root under the trace
        // key instead of the live root node, and no snapshot callback is registered.
        if (aggressiveMemoryStrategy(dynamicContext)) {
            lithoView.setTag(LithoResourceIds.dynamic_layout_trace_data, NodeSnapshot.from(dynamicContext.controller.getRootNode()));
        } else {
            lithoView.setTag(LithoResourceIds.dynamic_layout_tag_data, dynamicContext.controller.getRootNode());
        }
        DynamicLayoutController dynamicLayoutController = dynamicContext.controller;
        VirtualNodeBase rootNode = dynamicLayoutController.getRootNode();

        if (!aggressiveMemoryStrategy(dynamicContext)) {
            DynamicView.DynamicViewCallback snapshotCallback = new DynamicView.DynamicViewCallback();
            snapshotCallback.setListener(dynamicContext);

            dynamicLayoutController.setListener(snapshotCallback);
            rootNode.setListener(snapshotCallback);
        }
        // Same choice as in preRenderComponentTree, except that a refresh also lets a plain
        // component be swapped into the existing tree.
        if (lithoView.getComponentTree() != null && (dynamicContext.isEmptyState() || dynamicContext.isRefresh())) {
            if (dynamicContext.componentTree instanceof ComponentTree) {
                lithoView.setComponentTree((ComponentTree) dynamicContext.componentTree);
            } else {
                lithoView.setComponent((i) dynamicContext.componentTree);
            }
        } else {
            if (dynamicContext.componentTree instanceof ComponentTree) {
                lithoView.setComponentTree((ComponentTree) dynamicContext.componentTree);
            } else {
                lithoView.setComponentTree(null);
                ComponentTree.c builder =
                        ComponentTree.g(lithoView.getComponentContext(), (i) dynamicContext.componentTree);
                builder.b();
                lithoView.setComponentTree(builder.a());
            }
        }
        // State data is recorded on the container only after the tree is in place.
        DynamicLayoutViews.setStateData(dynamicLayoutView, dynamicContext);
    }

    @Override
    public Object createComponent(DynamicLayoutController dynamicLayoutController, VirtualNodeBase node, int parentWidth, int parentHeight, boolean fixedSize) {
        i component = (i) createComponent(dynamicLayoutController, node);
        // With a positive width the component is wrapped in a new component tree and laid out at
        // exactly that width with unconstrained height. Otherwise the bare component is returned,
        // so callers get either a ComponentTree or a component.
        if (parentWidth > 0) {
            ComponentTree.c builder = ComponentTree.g(new ComponentContext(dynamicLayoutController.getContext()), component);
            builder.b();
            ComponentTree tree = builder.a();
            tree.D(component, SizeSpec.c(parentWidth, SizeSpec.EXACTLY), SizeSpec.c(0, SizeSpec.UNSPECIFIED));
            return tree;
        }
        return component;
    }

}
