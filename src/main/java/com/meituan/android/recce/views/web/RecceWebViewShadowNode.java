package com.meituan.android.recce.views.web;

import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;

/**
 * Layout node of a web view: the page inside the view is laid out by the web view itself, so the
 * node is a leaf of the layout tree and takes no children into the layout.
 */
public class RecceWebViewShadowNode extends RecceShadowNodeImpl {

    @Override
    public boolean isYogaLeafNode() {
        return true;
    }
}
