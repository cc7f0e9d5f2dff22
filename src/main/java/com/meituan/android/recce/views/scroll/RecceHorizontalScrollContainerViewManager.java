/*
 * Supplies the content view used inside horizontal scroll views, building each
 * RecceHorizontalScrollContainerView from the component's RecceComponent and reporting RECCE_CLASS
 * as its name.
 */
package com.meituan.android.recce.views.scroll;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceClippingViewManager;

@BaseView
public class RecceHorizontalScrollContainerViewManager
        extends AbstractRecceClippingViewManager<RecceHorizontalScrollContainerView> {

    /**
     * Differs from the scroll view's own name, so the content view and the scroll view are
     * registered as separate components.
     */
    public static final String RECCE_CLASS = "RECAndroidHorizontalScrollContentView";

    @Override
    @NonNull
    public RecceHorizontalScrollContainerView createViewInstance(@NonNull RecceComponentApi recceComponentApi) {
        RecceComponent recceComponent = recceComponentApi.getSelf();
        return new RecceHorizontalScrollContainerView(recceComponent);
    }

    @Override
    public String getName() {
        return RECCE_CLASS;
    }
}
