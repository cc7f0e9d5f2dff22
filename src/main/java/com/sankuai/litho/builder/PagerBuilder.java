/*
 * Builds a vertical paging scroller from a SwiperNode, with one page per child whose default type
 * is 0. createInstance creates the pager and labels it for accessibility as a ViewPager.
 * initComponent copies the autoplay, interval, change action and circular settings, enables
 * paging, and collects the child components into a binder. In circular mode, the first kept page
 * is built a second time and added at the end. recycle returns the builder to BuilderPool.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.SwiperNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.component.VerticalScrollerPagerComponent;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.ArrayList;

public final class PagerBuilder extends CssComponentBuilder {
	public NodeListener nodeBuilder;

    @Override
    public final com.facebook.litho.i.a_2 createInstance(final ComponentContext c) {
        final VerticalScrollerPagerComponent.Builder builder = VerticalScrollerPagerComponent.create(c);
        // Accessibility services are given the ViewPager class name as the label for this
        // component.
        AccessibilityHelper.applyAccessibilityLabel(builder, "androidx.viewpager.widget.ViewPager");
        return builder;
    }

    @Override
    public final void initComponent(final ComponentContext c, final com.facebook.litho.i.a_2 component) {
        final VerticalScrollerPagerComponent.Builder builder = (VerticalScrollerPagerComponent.Builder) component;
        // Any node other than a SwiperNode leaves the builder untouched.
        if (this.viewNode == null || !(this.viewNode instanceof SwiperNode)) {
            return;
        }
        final SwiperNode swiperNode = (SwiperNode) this.viewNode;
        builder.autoLoop(swiperNode.isAutoPlay());
        builder.loopTime(swiperNode.getInterval());
        builder.pageChangeAction(swiperNode.getOnChange());
        builder.circle(swiperNode.isCircular());
        // Paging is switched on for every SwiperNode, whatever its other settings.
        builder.enablePaging();
        builder.layoutController(this.host.getController());
        // This collects page components in order; it is turned into the binder only at the end,
        // after the optional repeated page.
        final com.facebook.litho.widget.x.a_2 builder2 = new com.facebook.litho.widget.x.a_2();
        if (this.viewNode.children != null) {
            // -1 means no page has been kept yet; it holds the index of the first child with
            // default type 0.
            int firstItemIndex = -1;
            final ArrayList children = swiperNode.children;
            final int size = children.size();
            for (int i = 0; i < size; ++i) {
                final StyledViewNode viewNode = (StyledViewNode) children.get(i);
                if (viewNode.getDefaultType() == 0) {
                    if (firstItemIndex < 0) {
                        firstItemIndex = i;
                    }
                    builder2.a(LithoUtils.bindAndCreateBuilder(viewNode, host, nodeBuilder).build(c));
                }
            }
            // a circular pager repeats its first page at the end
            if (firstItemIndex >= 0 && size > 1 && swiperNode.isCircular()) {
                builder2.a(LithoUtils.bindAndCreateBuilder((StyledViewNode) children.get(firstItemIndex), host, nodeBuilder).build(c));
            }
        }
        // When the node has no child list, the binder is still set, but it has no pages.
        builder.viewEventListener(WeakListenerProxy.wrap(this.host.getController()));
        builder.binder(builder2.b(c));
    }

    @Override
    public final void recycle() {
        BuilderPool.recyclePager(this);
    }

    public void setNodeBuilder(NodeListener nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }
}
