package com.meituan.android.recce.views.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event for which DefaultWebViewWrapper.isMoveEvent returns true.
 */
public final class WebViewTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return DefaultWebViewWrapper.isMoveEvent(view, motionEvent);
    }
}
