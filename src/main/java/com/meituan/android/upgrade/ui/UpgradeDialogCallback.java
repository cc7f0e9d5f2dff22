/*
 * Declares four callbacks for an upgrade dialog: show, cancel, confirm and dismiss.
 */
package com.meituan.android.upgrade.ui;

public interface UpgradeDialogCallback {

    void onShow();

    void onCancel();

    void onConfirm();

    void onDismiss();

}
