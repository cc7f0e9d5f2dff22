package com.meituan.android.recce.views.scroll;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceClippingViewManager;
import com.meituan.android.recce.views.view.RecceViewGroup;

/**
 * Manager for the content view of a vertical scroll view: a plain view group that holds the
 * scrolled children.
 */
@BaseView
public class RecceScrollContentViewManager extends AbstractRecceClippingViewManager<RecceViewGroup> {

    public static final String RECCE_CLASS = "RECScrollContentView";

    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    @NonNull
    public RecceViewGroup createViewInstance(@NonNull RecceComponentApi recceComponentApi) {
        return new RecceViewGroup(recceComponentApi.getSelf());
    }
}
