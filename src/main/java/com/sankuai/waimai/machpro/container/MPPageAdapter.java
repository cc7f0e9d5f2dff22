/*
 * Defines a base page adapter whose subclasses must build the loading and error views, while the
 * show and hide hooks default to doing nothing.
 */
package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.view.View;

public abstract class MPPageAdapter {

    public void showLoadingView() {

    }

    public void hideLoadingView() {

    }

    public void showErrorView() {

    }

    public void hideErrorView() {

    }

    public abstract View createLoadingView(Context context);

    public abstract View createErrorView(Context context, AbstractRenderDelegate delegate);
}
