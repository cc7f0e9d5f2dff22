/*
 * Ties dialog dismissal to cleanup: when the popup dialog is dismissed, the shared PopupHolder
 * detaches its render listeners and drops its view references.
 */
package com.sankuai.sailor.task;

import android.content.DialogInterface;

public final class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final TMatrixInitTask.PopupHolder holder;

    public PopupDismissListener(TMatrixInitTask.PopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.release();
    }
}
