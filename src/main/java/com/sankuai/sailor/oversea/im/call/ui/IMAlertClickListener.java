package com.sankuai.sailor.oversea.im.call.ui;

import android.view.View;

import androidx.compose.foundation.text.input.internal.selection.e0;

/**
 * Closes the alert it was built with, using the animated dismiss path.
 */
public final class IMAlertClickListener implements View.OnClickListener {
    public final SailorIMAlert alert;

    public IMAlertClickListener(SailorIMAlert alert) {
        this.alert = alert;
    }

    @Override
    public final void onClick(View v) {
        int stableMarker = SailorIMAlert.stableMarker;
        SailorIMAlert sailorIMAlert = this.alert;
        // Dismissal goes through dismissWithAnimation, not an immediate close.
        sailorIMAlert.dismissWithAnimation(new e0(sailorIMAlert, 1));
    }
}
