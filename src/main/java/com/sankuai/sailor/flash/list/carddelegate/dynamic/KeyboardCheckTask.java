/*
 * Second stage of the keyboard margin chain. It samples keyboard visibility again with the same
 * quarter-height rule and posts a KeyboardMarginAnimTask 100 ms later carrying that sample.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 键盘状态检测任务
 */
public final class KeyboardCheckTask implements Runnable {
    public final FeedbackCardDelegate.FeedbackDialogView host;
    public final View rootView;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardCheckTask(FeedbackCardDelegate.FeedbackDialogView host, View rootView, 
                         FrameLayout.LayoutParams layoutParams) {
        this.host = host;
        this.rootView = rootView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight();
        // The sampled flag is passed on so the next task can compare it with a fresh reading and
        // act only when the two agree.
        boolean keyboardVisible = height - rect.bottom > height * 0.25;
        host.postDelayed(new KeyboardMarginAnimTask(host, rootView, keyboardVisible, layoutParams), 100L);
    }
}
