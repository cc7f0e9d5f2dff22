/*
 * Hosts a RecyclerView that shows the child render nodes of a Mach scroller node as scrollable
 * items. bindScroller copies callbacks from a ScrollerConfig, derives item spacing from the first
 * two children's Yoga layouts, builds the layout manager and adapter, and applies the initial
 * offset. ScrollEvents writes back into currentIndex and displayList as the user scrolls. The
 * getters expose that state to callers.
 */
package com.sankuai.waimai.mach.component.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.yoga.YogaNodeJNI;
import com.sankuai.waimai.mach.component.base.MachBaseViewContainer;
import com.sankuai.waimai.mach.component.scroller.recyclerview.ScrollerAdapter;
import com.sankuai.waimai.mach.component.scroller.recyclerview.ScrollerItemDecoration;
import com.sankuai.waimai.mach.component.scroller.recyclerview.ScrollerLayoutManager;
import com.sankuai.waimai.mach.component.scroller.recyclerview.ScrollerRecyclerView;
import com.sankuai.waimai.mach.component.swiper.SwiperComponent;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.parser.EventHandler;
import com.sankuai.waimai.mach.utils.DeviceUtil2;

import java.util.ArrayList;
import java.util.List;

public class ScrollerContainer extends MachBaseViewContainer {
    public ScrollerAdapter adapter;
    public EventHandler startCallback;
    public EventHandler endCallback;
    public EventHandler indexCallback;
    public ScrollerLayoutManager layoutManager;
    /**
     * -1 means no index has been reported yet, so the first onIndexChanged for any real position
     * differs and fires its callback.
     */
    public int currentIndex = -1;
    public final ArrayList<Integer> displayList = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context passed in here.
     */
    public final ScrollerRecyclerView recyclerView = new ScrollerRecyclerView(getContext());
    public ScrollerConfig config;
    public ScrollCallback scrollCallback;

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public interface ScrollCallback {
    }

    public ScrollerContainer(Context context) {
        this(context, null);
    }

    public ScrollerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScrollerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        addView(recyclerView);
    }

    /**
     * Walks up the ancestors only, not the node itself. It returns true as soon as any ancestor's
     * component is a SwiperComponent, and false once it passes the root.
     */
    public static boolean isInsideSwiper(RenderNode renderNode) {
        if (renderNode != null) {
            if (renderNode.getParent() != null && renderNode.getParent().getComponent() instanceof SwiperComponent) {
                return true;
            }
            return isInsideSwiper(renderNode.getParent());
        }
        return false;
    }

    public final void bindScroller(ScrollerConfig config, com.facebook.yoga.c yogaConfig, RenderNode<ScrollerContainer> renderNode) {
        int offsetX;
        int offsetY;
        int dividerSize;
        // Does nothing when the node fails the validity check or config is null, so earlier state
        // stays in place.
        if (DeviceUtil2.isValidNode(renderNode) && config != null) {
            this.config = config;
            startCallback = config.getStartCallback();
            endCallback = this.config.getEndCallback();
            indexCallback = this.config.getIndexCallback();
            int offset = this.config.getOffset();
            String orientation = this.config.getOrientation();
            boolean pagingEnabled = this.config.isPagingEnabled();
            List<RenderNode> children = renderNode.getChildren();
            ArrayList<RenderNode> list = new ArrayList<>(children);
            // The node must have at least one child, or get(0) throws.
            YogaNodeJNI yogaNode = renderNode.getChildren().get(0).getYogaNode();
            YogaNodeJNI yogaNode2 = null;
            YogaNodeJNI yogaNode3 = renderNode.getChildren().size() > 1 ? renderNode.getChildren().get(1).getYogaNode() : null;
            boolean isHorizontal = "horizontal".equals(orientation);
            int i = 0;
            // The divider size is the gap between the end of the first child and the start of the second.
            if (isHorizontal) {
                if (yogaNode3 != null) {
                    yogaNode2 = yogaNode3;
                }
                if (yogaNode2 != null) {
                    // The spacing is the second child's r() minus the sum of the first child's r()
                    // and q(), truncated to int. For example, 110 - (0 + 100) gives 10. With a
                    // single child it stays 0.
                    i = (int) (yogaNode2.r() - (yogaNode.r() + yogaNode.q()));
                }
                offsetX = offset;
                dividerSize = i;
                offsetY = 0;
            } else {
                if (yogaNode3 != null) {
                    yogaNode2 = yogaNode3;
                }
                if (yogaNode2 != null) {
                    i = (int) (yogaNode2.s() - (yogaNode.s() + yogaNode.o()));
                }
                offsetY = offset;
                offsetX = 0;
                dividerSize = i;
            }
            Context context = getContext();
            ScrollerLayoutManager.Builder builder = new ScrollerLayoutManager.Builder(context);
            // Gives 0 for horizontal and 1 for any other orientation.
            builder.setOrientation(!isHorizontal ? 1 : 0);
            this.layoutManager = new ScrollerLayoutManager(builder);
            this.layoutManager.setInitialPrefetchItemCount(10);
            this.recyclerView.setNestedScrollingEnabled(false);
            this.recyclerView.setParentHasSwiper(isInsideSwiper(renderNode));
            this.recyclerView.setSupportVerticalGestureSliding(this.config.isGestureSlidingEnabled());
            // A horizontal scroller with 18 or more children turns off the view cache and keeps no
            // recycled views of type 0, for example with 20 children. Vertical scrollers and
            // shorter lists keep 10 cached views.
            if (list.size() < 18 || !"horizontal".equals(orientation)) {
                this.recyclerView.setItemViewCacheSize(10);
            } else {
                this.recyclerView.setItemViewCacheSize(0);
                this.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            }
            // A new ScrollEvents is created on each bind with this bind's list, so events index
            // the current children.
            this.layoutManager.setScrollListener(new ScrollEvents(this, list));
            // The adapter is created once and reused. Later binds only swap its data.
            if (this.adapter == null) {
                this.adapter = new ScrollerAdapter(list, renderNode.getMach().getRenderEngine());
                this.recyclerView.setAdapter(this.adapter);
            } else {
                this.adapter.setData(list);
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll glow.
            this.recyclerView.setOverScrollMode(2);
            this.recyclerView.setPagingEnabled(pagingEnabled);
            // The decoration is given the spacing computed above, which is 0 when there is only
            // one child.
            this.recyclerView.addItemDecoration(new ScrollerItemDecoration(yogaConfig, dividerSize));
            if (offsetX != 0 || offsetY != 0) {
                // Lay out immediately so the initial offset can be applied right away.
                this.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(renderNode.getLayoutWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(renderNode.getLayoutHeight(), 1073741824));
                this.recyclerView.layout(0, 0, renderNode.getLayoutWidth(), renderNode.getLayoutHeight());
                this.recyclerView.scrollBy(offsetX, offsetY);
                return;
            }
            // With a zero offset the scroll is only posted to run after the next layout pass, and
            // it scrolls by 0 in both directions.
            this.recyclerView.post(new Runnable() {
                public final void run() {
                    ScrollerContainer.this.recyclerView.scrollBy(offsetX, offsetY);
                }
            });
        }
    }

    public int getCurrIndex() {
        return this.currentIndex;
    }

    public List<Integer> getDisplayList() {
        return this.displayList;
    }

    /**
     * Returns 0 before the first successful bind, since the adapter does not exist until then.
     */
    public int getItemCount() {
        if (this.adapter != null) {
            return this.adapter.getItemCount();
        }
        return 0;
    }
}
