/*
 * Forwards the int code of a share dialog's dismissal to the stored ShareDismissCallback; show
 * events are ignored.
 */
package com.sankuai.sailor.task;

import com.sankuai.fooddelivery.share.jsbrige.ShareDismissCallback;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;

public final class ShareDialogListener implements SailorDialogNotifier.DialogListener {
    public final ShareDismissCallback listener;

    public ShareDialogListener(final ShareDismissCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDialogShow(final String s) {
    }

    @Override
    public void onDialogDismiss(final String s, final int n) {
        // The dialog id string is dropped; the callback only receives the int.
        this.listener.onDismiss(n);
    }
}
