/*
 * A FrameLayout component that keeps the view of the parent it is appended under and drives an
 * optional OverlayTask. The task is shown when a child is appended with a non-null parent and
 * hidden on any child removal.
 */
package com.sankuai.waimai.machpro.component.composite;

import android.view.View;
import android.widget.FrameLayout;

import com.alvotia.internal.OverlayTask;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

public class ContentComponent extends MPComponent {

    /**
     * Set only on an append with a non-null parent, and kept after removal rather than reset.
     */
    public View contentView;

    /**
     * Null until setChildListener is called; OverlayComponent installs one when it is appended
     * under this component and clears it on destroy.
     */
    public OverlayTask childVisibilityListener;

    public ContentComponent(MPContext MPContext) {
        super(MPContext);
    }

    @Override
    public final View createView() {
        return new FrameLayout(mMachContext.getContext());
    }

    public final void setChildListener(OverlayTask childListener) {
        this.childVisibilityListener = childListener;
    }

    @Override
    public final void onAppendChild(MPComponent parent, MPComponent child) {
        super.onAppendChild(parent, child);
        if (parent != null) {
            contentView = parent.getView();
            if (childVisibilityListener != null) {
                childVisibilityListener.setOverlayVisible(true);
            }
        }
    }

    @Override
    public final void onRemoveChild(MPComponent child) {
        super.onRemoveChild(child);
        if (childVisibilityListener != null) {
            childVisibilityListener.setOverlayVisible(false);
        }
    }
}
