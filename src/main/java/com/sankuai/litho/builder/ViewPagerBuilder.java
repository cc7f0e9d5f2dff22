/*
 * Configures a `HorizontalScrollerPagerComponent` from a `SwiperNode`. It copies autoplay,
 * circular mode, spacing, start index and indicator dot settings into the builder. Each child of
 * default type 0 is built into a page and added to a binder, with extra copies for circular
 * paging, and the finished binder goes to the pager. A background is drawn only when
 * `DynamicLayoutConfig` enables swiper backgrounds. A node that is not a `SwiperNode` leaves the
 * pager builder unconfigured.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.ResettableRef;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.SwiperNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.component.HorizontalScrollerPagerComponent;
import com.sankuai.litho.utils.AccessibilityHelper;

public final class ViewPagerBuilder extends CssComponentBuilder {

    public NodeListener node;

    @Override
    public final void recycle() {
        BuilderPool.recycleViewPager(this);
    }

    @Override
    public final void initComponent(final ComponentContext context, final com.facebook.litho.i.a_2 builder) {
        final HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder pager =
                (HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder) builder;
        if (viewNode != null && viewNode instanceof SwiperNode) {

            SwiperNode swiperNode = (SwiperNode) viewNode;

            pager.autoLoop(swiperNode.isAutoPlay());
            pager.loopTime(swiperNode.getInterval());
            pager.circle(swiperNode.isCircular());
            pager.pageOnChangeAction(swiperNode.getOnChange());
            // The host must be set here and below, since its controller is read without a null
            // check.
            pager.layoutController(host.getController());
            // Gestures are enabled for every swiper; no node attribute turns them off.
            pager.enableGesture();
            pager.rtl(swiperNode.isRtl());
            pager.itemSpace(swiperNode.getItemGap());
            pager.itemWidthRatio(swiperNode.getItemWidthRatio());
            pager.startPosition(ResettableRef.of(swiperNode.getInitialIndex()));

            pager.indicatorVisible(swiperNode.isIndicatorDots());
            pager.indicatorColor(swiperNode.getIndicatorColor());
            pager.selectedIndicatorColor(swiperNode.getIndicatorActiveColor());
            pager.indicatorMarginEnd(swiperNode.getMarginEnd());
            pager.indicatorMarginBottom(swiperNode.getMarginBottom());
            pager.dotWidth(swiperNode.getDotWidth());
            pager.dotHeight(swiperNode.getDotHeight());
            pager.selectedDotWidth(swiperNode.getSelectedDotWidth());
            pager.selectedDotHeight(swiperNode.getSelectedDotHeight());
            pager.dotMargin(swiperNode.getDotMargin());
            pager.dotRadius(swiperNode.getDotRadius());

            // Pages are gathered on this binder in order, and the pager receives binder.c(context)
            // only after the last page is added.
            final com.facebook.litho.widget.i.a_2 binder = new com.facebook.litho.widget.i.a_2();
            if (null != viewNode.children) {
                // index and lastIndex hold the first and last positions of eligible children, and
                // count holds how many there are; -1 means none were found.
                int index = -1, lastIndex = -1;
                int count = 0;
                for (int i0 = 0, children = swiperNode.children.size(); i0 < children; i0++) {
                    final VirtualNodeBase child = (VirtualNodeBase) swiperNode.children.get(i0);
                    if (child.getDefaultType() == 0) {
                        count++;
                        if (index < 0) {
                            index = i0;
                        }
                        // Pages keep the children's order, and each build recycles that child's
                        // builder.
                        binder.a(LithoUtils.bindAndCreateBuilder(child, host, node).build(context));
                        lastIndex = i0;
                    }
                }
                // circular paging repeats the first page at the end and the last page at the front
                if (index >= 0 && count > 1 && swiperNode.isCircular()) {
                    // The copies are fresh builds of the same nodes. With children [X (type 1), A,
                    // B, C], index is 1, lastIndex is 3 and count is 3, so the pages become C A B
                    // C A. A single page gets no copies, because count must exceed 1.
                    binder.a(LithoUtils.bindAndCreateBuilder((VirtualNodeBase) swiperNode.children.get(index), host, node).build(context));
                    binder.b(LithoUtils.bindAndCreateBuilder((VirtualNodeBase) swiperNode.children.get(lastIndex), host, node).build(context));
                }
            }
            // The controller is passed through WeakListenerProxy.wrap rather than given to the
            // pager directly.
            pager.viewEventListener(WeakListenerProxy.wrap(host.getController()));
            pager.binder(binder.c(context));
        }
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(final ComponentContext context) {
        final HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder builder = HorizontalScrollerPagerComponent.create(context);
        AccessibilityHelper.applyAccessibilityLabel(builder, "androidx.viewpager.widget.ViewPager");
        return builder;
    }

    @Override
    public final void applyBackground(final ComponentContext context, final com.facebook.litho.i.a_2 builder, StyledViewNode childNode) {
        final HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder pager =
                (HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder) builder;
        // When the flag is off, no background is applied to the pager at all.
        if (DynamicLayoutConfig.getEnableSwiperBackground()) {
            super.applyBackground(context, pager, childNode);
        }
    }

    /**
     * The border colour, width and corner radii reach this override, but none of them is applied
     * to the pager.
     */
    @Override
    public final void onBackgroundApplied(com.facebook.litho.i.a_2 builder, ComponentContext context,
                                           int borderColor,
                                           int borderWidth,
                                           int topLeftRadius,
                                           int topRightRadius,
                                           int bottomLeftRadius,
                                           int bottomRightRadius) {
        final HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder pager =
                (HorizontalScrollerPagerComponent.HorizontalScrollerPagerBuilder) builder;
    }

    public final void setNode(NodeListener node) {
        // The listener goes to every page builder, including the extra circular copies.
        this.node = node;
    }
}
