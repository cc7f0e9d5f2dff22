package com.meituan.android.recce.views.base.uimanager;

import android.view.View;

import com.meituan.android.recce.events.RecceAppEventDispatcher;

/**
 * What a root view asks of the page's UI manager: to be registered under a tag, to have its
 * measure specs laid out, and the dispatcher its events go through.
 */
public interface RecceUIManager {

    <T extends View> int addRootView(T rootView);

    void updateRootLayoutSpecs(int rootViewTag, int widthMeasureSpec, int heightMeasureSpec);

    RecceAppEventDispatcher getEventDispatcher();
}
