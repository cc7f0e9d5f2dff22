package com.sankuai.sailor.infra.commons.mach.component.nestedscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.sailor.base.component.smoothnestedscroll.PrioritySmoothNestedScrollView;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * Vertical scroller for Mach pages that takes part in nested scrolling, the "wm-nested-scroll-view"
 * tag. Its children sit in one content layer as tall as the lowest child; each scroll sends the
 * page "scroll" with the offsets x and y in dp.
 */
public class MPNestedScrollComponent extends MPComponent<PrioritySmoothNestedScrollView> {
    private FrameLayout content;

    public MPNestedScrollComponent(MPContext context) {
        super(context);
    }

    @Override
    public PrioritySmoothNestedScrollView createView() {
        PrioritySmoothNestedScrollView scrollView = new PrioritySmoothNestedScrollView(mMachContext.getContext());
        content = new FrameLayout(mMachContext.getContext());
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.scrollHelper.addListener((view, scrollY, oldScrollY, dy) -> {
            MachMap offset = new MachMap();
            offset.put("x", DensityUtils2.pxToDp(mMachContext.getContext(), view.getScrollX()));
            offset.put("y", DensityUtils2.pxToDp(mMachContext.getContext(), scrollY));
            MachArray args = new MachArray();
            args.add(offset);
            dispatchEvent("scroll", args);
        });
        return scrollView;
    }

    /**
     * A scroll view holds one child, so the children's views go into the content layer; the base
     * then only keeps the component tree and the layout nodes.
     */
    @Override
    public void onAppendChild(MPComponent child, MPComponent anchor) {
        getView();
        View childView = child.getView();
        if (childView != null && childView.getParent() == null) {
            int index = anchor == null ? -1 : getChildComponent().indexOf(anchor);
            int count = content.getChildCount();
            content.addView(childView, index < 0 ? count : Math.min(index, count));
        }
        super.onAppendChild(child, anchor);
    }

    @Override
    public void onRemoveChild(MPComponent child) {
        View childView = child.getView();
        super.onRemoveChild(child);
        if (content != null && childView != null && childView.getParent() == content) {
            content.removeView(childView);
        }
    }

    /**
     * The content layer is as tall as the lowest child's bottom, so everything can be scrolled to.
     */
    @Override
    public void onFrameChanged(int left, int top, int right, int bottom) {
        super.onFrameChanged(left, top, right, bottom);
        if (content == null) {
            return;
        }
        int contentHeight = 0;
        for (Object child : getChildComponent()) {
            MPComponent component = (MPComponent) child;
            int childBottom = Math.round(component.getYogaNode().s() + component.getYogaNode().o());
            contentHeight = Math.max(contentHeight, childBottom);
        }
        content.setMinimumHeight(contentHeight);
    }
}
