/*
 * After the first layout pass, limits the dialog's root view to maxHeight. It shrinks the message
 * container so the button row and the horizontal divider keep their full measured heights. If the
 * root already fits, nothing changes.
 */
package com.sankuai.globalpay.service.ui.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.sankuai.globalpay.service.IdRes2;

/**
 * 布局完成后，若弹窗高度超过上限，则压缩内容区域的高度。
 */
public final class LayoutResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BasePayDialog dialog;
    public final int maxHeight;
    public final LinearLayout messageContainer;
    public final View rootView;

    public LayoutResizeListener(BasePayDialog dialog, View rootView, int maxHeight, final LinearLayout messageContainer) {
        this.dialog = dialog;
        this.rootView = rootView;
        this.maxHeight = maxHeight;
        this.messageContainer = messageContainer;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself before changing any layout params, so the correction runs
        // only once.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // 矫正布局
        if (this.rootView.getHeight() <= this.maxHeight) {
            return;
        }

        View buttonView = rootView.findViewById(IdRes2.alert_button_container);
        View dividerH = rootView.findViewById(IdRes2.alert_divider_h);

        int buttonHeight = BasePayDialog.measureHeight(this.dialog, buttonView)[1];
        int dividerHeight = BasePayDialog.measureHeight(this.dialog, dividerH)[1];
        int unLimitHeight = buttonHeight + dividerHeight;

        // Example: with maxHeight 800, a button row of 120 and a divider of 1, the message
        // container gets 679 and the three parts together fill exactly 800.
        int msgContainerHeight = maxHeight - unLimitHeight;
        messageContainer.getLayoutParams().height = msgContainerHeight;
        rootView.getLayoutParams().height = maxHeight;
        messageContainer.postInvalidate();
    }
}
