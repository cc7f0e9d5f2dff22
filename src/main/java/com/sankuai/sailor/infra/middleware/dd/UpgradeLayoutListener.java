/*
 * Shows the upgrade dialog's contentTransitionView only when the change-log text has reached its
 * maximum height, checked once on the first layout pass.
 */
package com.sankuai.sailor.infra.middleware.dd;

import android.view.View;

import com.sankuai.sailor.infra.DimenResourceIds;

public final class UpgradeLayoutListener implements View.OnLayoutChangeListener {

    public final UpgradeRemindDialog dialog;

    public UpgradeLayoutListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        dialog.contentView.removeOnLayoutChangeListener(this);
        // getDimension gives pixels, and the 1 px slack absorbs rounding. With a 300 px maximum, a
        // height of 299 shows the view and 298 hides it.
        if (dialog.contentView.getHeight() >= dialog.activity.getResources().getDimension(DimenResourceIds.upgrade_remind_content_max_height) - 1) {
            dialog.contentTransitionView.setVisibility(View.VISIBLE);
        } else {
            dialog.contentTransitionView.setVisibility(View.GONE);
        }
    }
}
