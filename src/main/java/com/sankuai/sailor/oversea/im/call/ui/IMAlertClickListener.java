package com.sankuai.sailor.oversea.im.call.ui;

import android.view.View;

/**
 * Closes the alert it was built with, using the animated dismiss path, then tells its cancel
 * listener that the user closed it.
 */
public final class IMAlertClickListener implements View.OnClickListener {
    public final SailorIMAlert alert;

    public IMAlertClickListener(SailorIMAlert alert) {
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        int stableMarker = SailorIMAlert.$stable;
        SailorIMAlert sailorIMAlert = this.alert;
        // Dismissal goes through dismissWithAnimation, not an immediate close.
        sailorIMAlert.dismissWithAnimation(sailorIMAlert.getListener());
    }
}
