package com.sankuai.waimai.touchmatrix.dialog;

/**
 * Callback a dialog hands to its content when binding an alert. Content views cast it to the
 * kind they signal, such as DynamicDialogNew.ContentLoadCallback.
 */
public interface DialogCallback {
}
