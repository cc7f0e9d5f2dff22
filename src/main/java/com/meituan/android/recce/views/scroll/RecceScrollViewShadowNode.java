package com.meituan.android.recce.views.scroll;

import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

/**
 * Layout node of a vertical scroll view: its content overflows it by default, so its children
 * keep their own heights instead of being shrunk to the view.
 */
public class RecceScrollViewShadowNode extends RecceShadowNodeImpl {

    /** The overflow code of "scroll". */
    private static final int OVERFLOW_SCROLL = 2;

    public RecceScrollViewShadowNode() {
        super();
        visitOverflow(null, OVERFLOW_SCROLL);
    }
}
