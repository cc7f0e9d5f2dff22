package com.meituan.android.upgrade.ui;

/**
 * The upgrade dialogs: download progress and the download's two results.
 */
public enum UpgradeDialogType {
    DOWNLOADING,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAIL
}
