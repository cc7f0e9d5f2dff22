package com.meituan.android.recce.views.base.viewmanager;

import com.meituan.android.recce.props.gens.Overflow;
import com.meituan.android.recce.views.view.RecceViewGroup;

/**
 * Base of the managers of Recce container views, which clip their children by their overflow and
 * can skip drawing the children that lie outside their visible area.
 */
public abstract class AbstractRecceClippingViewManager<T extends RecceViewGroup>
        extends AbstractRecceViewGroupManager<T> {

    @Override
    public void visitOverflow(T view, int value) {
        view.setOverflow(Overflow.caseName(value));
    }

    public void setRemoveClippedSubviews(T view, boolean removeClippedSubviews) {
        view.setRemoveClippedSubviews(removeClippedSubviews);
    }
}
