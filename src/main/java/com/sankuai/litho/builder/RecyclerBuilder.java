/*
 * Turns a ListNode into a scrolling recycler whose items are the node's children. Each item
 * carries margin layout params and a position mark. initComponent first sets the orientation and
 * measure position on a binder builder, then adds the items, applies the content offset and a
 * default height, and registers the scroll listeners before attaching the binder. A dynamic-height
 * listener created in initComponent is kept in a field so that buildComponent can hand it the
 * finished component. recycle clears that field before the builder goes back to BuilderPool.
 */
package com.sankuai.litho.builder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicHeightScrollListener;
import com.facebook.litho.widget.RecyclerBinder;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.ListNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.performance.PrefetchHelper;
import com.sankuai.litho.utils.AccessibilityHelper;

/**
 * Builds a Litho recycler from a ListNode. Each child whose default type is 0 becomes one
 * binder item with its own margin layout params.
 */
public final class RecyclerBuilder extends CssComponentBuilder {
    /**
     * Set in initComponent only when dynamic scroll height is enabled, read in buildComponent, and
     * cleared in recycle.
     */
    public DynamicHeightScrollListener scrollListener;
    /**
     * Passed to each child build and to the prefetch scroll listener so that later items bind the
     * same way.
     */
    public NodeListener nodeBuilder;

    /**
     * Reads the four physical margins, each defaulting to 0 when missing. Start and end margins,
     * when present, replace the side they map to: left or right for LTR, mirrored for RTL.
     * Example: margin-left 4 and margin-start 8 give left 8 in LTR; in RTL, they give left 4 and
     * right 8. Both axes start as WRAP_CONTENT (-2).
     */
    public static ViewGroup.MarginLayoutParams createMarginLayoutParams(final ComponentContext c, final VirtualNodeBase v, final boolean isRtl) {
        final DynamicLayoutController controller = v.controller;
        // A node without a controller still gets its sizes parsed, just with a null presenter.
        final DispatcherHolder presenter = (controller != null) ? controller.getPresenter() : null;
        final int marginLeft = ValueConvertUtil.parseSize(c, v.getAttribute("margin-left"), 0, presenter);
        final int marginRight = ValueConvertUtil.parseSize(c, v.getAttribute("margin-right"), 0, presenter);
        final int marginTop = ValueConvertUtil.parseSize(c, v.getAttribute("margin-top"), 0, presenter);
        final int marginBottom = ValueConvertUtil.parseSize(c, v.getAttribute("margin-bottom"), 0, presenter);
        final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.rightMargin = marginRight;
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.bottomMargin = marginBottom;
        if (v.hasAttribute("margin-start")) {
            final int marginStart = ValueConvertUtil.parseSize(c, v.getAttribute("margin-start"), 0, presenter);
            if (isRtl) {
                marginLayoutParams.rightMargin = marginStart;
            } else {
                marginLayoutParams.leftMargin = marginStart;
            }
        }
        if (v.hasAttribute("margin-end")) {
            final int marginEnd = ValueConvertUtil.parseSize(c, v.getAttribute("margin-end"), 0, presenter);
            if (isRtl) {
                marginLayoutParams.leftMargin = marginEnd;
            } else {
                marginLayoutParams.rightMargin = marginEnd;
            }
        }
        return marginLayoutParams;
    }

    /**
     * Does nothing unless the node is a ListNode. Scroll listeners are registered in a fixed
     * order: the dynamic-height listener, then the prefetch listener, then the scroll event
     * listener.
     */
    @Override
    public final void initComponent(final ComponentContext c, final com.facebook.litho.i.a_2 component) {
        final com.facebook.litho.widget.o.a_2 recyclerBuilder = (com.facebook.litho.widget.o.a_2) component;
        if (this.viewNode == null || !(this.viewNode instanceof ListNode)) {
            return;
        }
        com.facebook.litho.config.a_2.d = DynamicLayoutConfig.getFixScrollViewMemoryLeak();
        com.facebook.litho.config.a_2.d = DynamicLayoutConfig.getFixComponentTreeMeasureListenerCycleLock();
        final ListNode listNode = (ListNode) this.viewNode;
        final String onScrollAction = listNode.getOnScroll();
        final boolean isHorizontal = listNode.isHorizontal();
        int measurePosition = listNode.getMeasurePosition();
        final boolean isDynamicHeight = listNode.isDynamicContentHeight();
        // Dynamic content height always measures from position 0, whatever position the node asks
        // for.
        if (isDynamicHeight) {
            measurePosition = 0;
        }
        final String contentOffset = listNode.getContentOffset();
        final RecyclerBinder.h binderBuilder = new RecyclerBinder.h();
        // 0 for a horizontal list, 1 for a vertical one
        final int binderOrientation = isHorizontal ? 0 : 1;
        binderBuilder.c(new com.facebook.litho.widget.j(c, binderOrientation));
        binderBuilder.d(measurePosition);
        // The dynamic-height path is only for horizontal lists. It runs when the content height is
        // dynamic, or when no positive measure position is set and the node has the dangerous
        // dynamic-height flag, and in both cases only while the config switch is on.
        final boolean enableScrollViewDynamicHeight = isHorizontal && (isDynamicHeight || (measurePosition <= 0 && listNode.isDangerouslyHasDynamicHeight())) && DynamicLayoutConfig.getEnableScrollViewDynamicHeight();
        if (enableScrollViewDynamicHeight) {
            binderBuilder.b();
        }
        final RecyclerBinder binder = binderBuilder.a(c);
        if (this.viewNode.children != null) {
            int prefetchIndex = 0;
            for (int size = listNode.children.size(), i = 0; i < size; ++i) {
                final StyledViewNode viewNode = (StyledViewNode) listNode.children.get(i);
                // Every child is stamped with its raw index, including children that are skipped
                // below.
                viewNode.pendingType = i;
                if (viewNode.getDefaultType() == 0) {
                    final ViewGroup.MarginLayoutParams layoutParams = createMarginLayoutParams(c, viewNode, listNode.isRtl());
                    final com.facebook.litho.i child = LithoUtils.bindAndCreateBuilder(viewNode, host, nodeBuilder).build(c);
                    // The mark is normally the raw child index. With the prefetch fix on, it is
                    // the count of items already added. Example: for child types [0, 1, 0], the
                    // third child is marked 2 without the fix and 1 with it.
                    int markPosition = i;
                    final boolean operation = DynamicLayoutConfig.getEnableScrollViewPrefetchFix();
                    if (operation) {
                        markPosition = prefetchIndex;
                    }
                    final com.facebook.litho.widget.a_2.a_3 binderItem = new com.facebook.litho.widget.a_2.a_3();
                    binderItem.b(child);
                    binderItem.e(layoutParams);
                    binderItem.c(viewNode);
                    binderItem.d(markPosition);
                    binder.b(binderItem.a());
                    ++prefetchIndex;
                }
            }
        }
        // Integer.MIN_VALUE serves as the marker for a missing or unparsed offset, so no offset is
        // applied then. A parsed offset is passed negated to the binder.
        final int contentOffsetValue = ValueConvertUtil.parseSize(c, contentOffset, Integer.MIN_VALUE, this.getController());
        if (contentOffsetValue != Integer.MIN_VALUE) {
            binder.p(-contentOffsetValue);
        }
        // A vertical list with neither height nor max-height is given the screen height in pixels;
        // horizontal lists and lists with either attribute are left alone.
        if (!isHorizontal) {
            final String h = this.viewNode.getAttribute("height");
            final String maxH = this.viewNode.getAttribute("max-height");
            if (TextUtils.isEmpty(h)) {
                if (TextUtils.isEmpty(maxH)) {
                    recyclerBuilder.B(c.getResources().getDisplayMetrics().heightPixels);
                }
            }
        }
        final DynamicLayoutController controller = this.host.getController();
        recyclerBuilder.Q();
        recyclerBuilder.S(binderOrientation);
        if (enableScrollViewDynamicHeight) {
            // Kept in the field so that buildComponent can pass the built component to this
            // listener.
            scrollListener = new DynamicHeightScrollListener(binder, isDynamicHeight);
            scrollListener.d(listNode.isDynamicHeightAnimation());
            recyclerBuilder.R(scrollListener);
        }
        DynamicHeightScrollListener listener = null;
        // This is the only case where the prefetch listener gets the dynamic-height listener. Even
        // then, it is null when the dynamic-height path above did not run, for example for a
        // vertical list.
        if (isDynamicHeight && DynamicLayoutConfig.getEnableScrollViewLazyLoadHeightAdjust()) {
            listener = scrollListener;
        }
        // Prefetch is registered after the dynamic-height listener and before the scroll event
        // listener, which is the order the method comment requires.
        recyclerBuilder.R(PrefetchHelper.createScrollListener(c, listNode, binder, host, nodeBuilder, listNode.isRtl(), enableScrollViewDynamicHeight, listener));
        recyclerBuilder.R(new ScrollEventListener(this, controller, c, onScrollAction));
        recyclerBuilder.P(binder);
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(final ComponentContext c) {
        // Accessibility services see this recycler labelled with the AbsListView class name.
        final com.facebook.litho.widget.o.a_2 builder = com.facebook.litho.widget.o.q0(c);
        AccessibilityHelper.applyAccessibilityLabel(builder, "android.widget.AbsListView");
        return builder;
    }

    @Override
    public final void recycle() {
        // Cleared so that a pooled builder never hands an old list's listener to the next
        // component it builds.
        this.scrollListener = null;
        BuilderPool.recycleRecycler(this);
    }

    public void setNodeBuilder(NodeListener nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }

    @Override
    public final com.facebook.litho.i buildComponent(com.facebook.litho.i.a_2 builder) {
        // The listener receives the built component only when initComponent created one for a
        // dynamic-height list.
        com.facebook.litho.i component = super.buildComponent(builder);
        if (scrollListener != null) {
            scrollListener.e(component);
        }
        return component;
    }
}
