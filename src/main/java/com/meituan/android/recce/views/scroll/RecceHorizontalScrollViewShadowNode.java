package com.meituan.android.recce.views.scroll;

import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

/**
 * Layout node of a horizontal scroll view: its content overflows it by default, so its children
 * keep their own widths instead of being shrunk to the view.
 */
public class RecceHorizontalScrollViewShadowNode extends RecceShadowNodeImpl {

    /** The overflow code of "scroll". */
    private static final int OVERFLOW_SCROLL = 2;

    public RecceHorizontalScrollViewShadowNode() {
        super();
        visitOverflow(null, OVERFLOW_SCROLL);
    }
}
