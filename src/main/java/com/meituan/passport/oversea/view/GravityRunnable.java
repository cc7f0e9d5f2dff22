/*
 * Sets a CheckDialog's content text gravity from its line count: two lines or fewer are centred
 * (17 is Gravity.CENTER), and longer text is start-aligned (8388611 is Gravity.START).
 */
package com.meituan.passport.oversea.view;

public final class GravityRunnable implements Runnable {
    public final CheckDialog dialog;

    public GravityRunnable(CheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.contentView.getLineCount() <= 2) {
            dialog.contentView.setGravity(17);
        } else {
            dialog.contentView.setGravity(8388611);
        }
    }
}
