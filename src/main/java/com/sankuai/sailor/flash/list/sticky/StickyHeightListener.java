/*
 * Keeps the placeholder left in a list slot as tall as the real content view it stands in for.
 * StickyViewManager registers this listener on the detached real view, and each layout change
 * copies the new height onto the placeholder's layout params.
 */
package com.sankuai.sailor.flash.list.sticky;

import android.view.View;
import android.view.ViewGroup;

/**
 * 吸顶高度监听器
 */
public final class StickyHeightListener implements View.OnLayoutChangeListener {

    public final StickyViewManager manager;

    public StickyHeightListener(StickyViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 计算当前尺寸
        int currentHeight = bottom - top;
        View fakeContentView = this.manager.fakeContentView;
        if (fakeContentView != null) {
            ViewGroup.LayoutParams layoutParams = fakeContentView.getLayoutParams();
            // The height is written only when it differs, because setLayoutParams requests a new
            // layout. For example, content growing from 200 px to 260 px resizes the placeholder
            // to 260 px.
            if (layoutParams != null && layoutParams.height != currentHeight) {
                layoutParams.height = currentHeight;
                this.manager.fakeContentView.setLayoutParams(layoutParams);
            }
        }
    }
}
