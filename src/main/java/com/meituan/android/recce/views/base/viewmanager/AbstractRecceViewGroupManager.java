package com.meituan.android.recce.views.base.viewmanager;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

/**
 * Base of the managers of views that hold child views: the children that the layout gives the
 * view are added, looked up and removed here.
 */
public abstract class AbstractRecceViewGroupManager<T extends ViewGroup>
        extends AbstractRecceBaseViewManager<T, RecceShadowNodeImpl> {

    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceShadowNodeImpl();
    }

    @Override
    public Class<? extends RecceShadowNodeImpl> getShadowNodeClass() {
        return RecceShadowNodeImpl.class;
    }

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public int getChildCount(T parent) {
        return parent.getChildCount();
    }

    public View getChildAt(T parent, int index) {
        return parent.getChildAt(index);
    }

    public void removeViewAt(T parent, int index) {
        parent.removeViewAt(index);
    }

    public void removeAllViews(T parent) {
        for (int i = getChildCount(parent) - 1; i >= 0; i--) {
            removeViewAt(parent, i);
        }
    }
}
