/*
 * On a tap of the secondary button, it reports the click through the host and then dismisses the
 * dialog with animation, exactly as the primary button listener does.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.View;

/**
 * 按钮点击监听器
 */
public final class SecondaryActionClickListener implements View.OnClickListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;

    public SecondaryActionClickListener(FeedbackCardDelegate.FeedbackDialogView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.reportClick();
        host.dismissWithAnimation();
    }
}
