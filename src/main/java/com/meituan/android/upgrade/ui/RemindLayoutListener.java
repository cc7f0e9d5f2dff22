/*
 * After a layout pass, checks whether the reminder content has grown to its maximum height and
 * shows or hides the overflow indicator to match. The listener removes itself on its first call,
 * so the check runs once per registration.
 */
package com.meituan.android.upgrade.ui;

import android.view.View;

import com.meituan.android.uptodate.R;

public final class RemindLayoutListener implements View.OnLayoutChangeListener {

    public final UpgradeRemindDialog dialog;

    public RemindLayoutListener(UpgradeRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing first means later layout passes do not run this check again; the indicator
        // keeps the state set here.
        dialog.contentLayout.removeOnLayoutChangeListener(this);
        int height = dialog.contentLayout.getHeight();
        // The dimension is read in pixels as a float, and heights within one pixel of it count as
        // full: with a maximum of 300.0, a height of 299 makes the indicator visible.
        float maxHeightDimen = dialog.activity.getResources().getDimension(R.dimen.upgrade_remind_content_max_height);
        // show the indicator once the content reaches its maximum height
        if (height >= maxHeightDimen - 1.0f) {
            dialog.overflowIndicator.setVisibility(View.VISIBLE);
        } else {
            dialog.overflowIndicator.setVisibility(View.GONE);
        }
    }
}
