/*
 * On each global layout pass it estimates the soft keyboard height from the window's visible
 * frame. When the host's bottom margin no longer matches the target, it schedules a
 * KeyboardCheckTask, which then hands off to KeyboardMarginAnimTask to animate the margin.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全局布局监听器
 * 键盘可见状态导致底部边距需要变化时，延迟检查并调整
 */
public final class KeyboardAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;
    public final View rootView;

    public KeyboardAdjustListener(FeedbackCardDelegate.FeedbackDialogView host, View rootView) {
        this.host = host;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        // Any exception from measuring or reading layout params is swallowed, so it never escapes
        // the layout pass.
        try {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rootView.getHeight();
            // Covered height is the root height minus the visible frame's bottom. For example, a
            // root of 2000 px with a visible bottom of 1200 gives 800, which is above 500 (a
            // quarter), so the keyboard counts as shown.
            int keyboardHeight = height - rect.bottom;
            // 被遮挡高度超过四分之一视为键盘弹出
            boolean keyboardVisible = keyboardHeight > height * 0.25;
            if (host.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) host.getLayoutParams();
                // The margin leaves 30 dp of the keyboard height unfilled and is clamped at 0;
                // with the keyboard hidden the target is 0.
                int targetMargin = keyboardVisible ? Math.max(0, keyboardHeight - host.dp(30)) : 0;
                if (layoutParams.bottomMargin != targetMargin) {
                    // Nothing is changed here: the state is sampled again after 150 ms, and only a
                    // mismatch schedules that check.
                    host.postDelayed(new KeyboardCheckTask(host, rootView, layoutParams), 150L);
                }
            }
        } catch (Exception e) {
            // 忽略布局计算异常
        }
    }
}
