package com.meituan.android.recce.views.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event for which DefaultWebViewWrapper.isMoveAction returns true.
 */
public final class WebViewTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return DefaultWebViewWrapper.isMoveAction(view, motionEvent);
    }
}
