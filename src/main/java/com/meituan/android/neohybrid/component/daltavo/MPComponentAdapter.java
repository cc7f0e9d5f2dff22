/*
 * Hosts a URL-driven view inside a MachPro component. createView supplies an empty full-width,
 * content-height FrameLayout, and updateAttribute passes each attribute to the superclass first,
 * then fills that layout with the view from createUrlView when a "url" key arrives.
 */
package com.meituan.android.neohybrid.component.daltavo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import unnamed.ViewCreator;

public class MPComponentAdapter extends MPComponent<View> implements ViewCreator {

    private FrameLayout container;

    public MPComponentAdapter(MPContext context) {
        super(context);
    }

    @Override
    public final View createView() {
        // The container must exist before updateAttribute runs, because that method reads its
        // child count directly.
        container = new FrameLayout(mMachContext.getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public final void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        // the content view is created only once, on the first "url" attribute
        if (key.equals("url") && container.getChildCount() <= 0) {
            final String newUrl = value.toString();
            container.addView(createUrlView(container.getContext(), newUrl));
        }
    }
}
