/*
 * Declares what a root view offers: starting an application from a context factory, handling
 * exceptions, and exposing its ViewGroup, business context, an integer tag with setter, and width
 * and height measure specs.
 */
package com.meituan.android.recce.views.base.root;

import android.view.ViewGroup;

import com.meituan.android.recce.context.BusinessContextCompat;
import com.meituan.android.recce.context.RecceContextFactory;

public interface IRecceRootView {

    void startRecceApplication(RecceContextFactory recceContextFactory);

    void handleException(Throwable e);

    ViewGroup getRootViewGroup();

    BusinessContextCompat getRecceBusinessContext();

    int getRootViewTag();

    void setRootViewTag(int reactRootTag);

    int getWidthMeasureSpec();

    int getHeightMeasureSpec();


}
