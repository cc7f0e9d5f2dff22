package com.sankuai.waimai.machpro.component.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaNode;

/**
 * The view of a container component: it holds the child views, which the layout places at the
 * frames their layout nodes give them.
 */
public class MPViewHost extends FrameLayout {
    private YogaNode mYogaNode;

    public MPViewHost(Context context) {
        super(context);
    }

    public MPViewHost(Context context, YogaNode yogaNode) {
        super(context);
        this.mYogaNode = yogaNode;
    }

    public YogaNode getYogaNode() {
        return mYogaNode;
    }

    public void setYogaNode(YogaNode yogaNode) {
        this.mYogaNode = yogaNode;
    }
}
