package com.meituan.android.recce.views.scroll;

import com.meituan.android.recce.views.view.RecceViewGroupManager;

/**
 * Manager of "RECScrollContentView", the container that holds the content of a vertical scroll
 * view; it is a plain Recce view group under its own name.
 */
public class RecceScrollContentViewManager extends RecceViewGroupManager {

    public static final String RECCE_CLASS = "RECScrollContentView";

    @Override
    public String getName() {
        return RECCE_CLASS;
    }
}
