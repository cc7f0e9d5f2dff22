/*
 * Builds and shows the upload-failure dialog on the fragment's shared CommonDialog. It hides
 * loading, closes the dialog if it is showing, switches it to CONFIRM mode, and sets the message,
 * a retry button and a cancel button, using the i18n provider's texts when present and string
 * resources otherwise. Both buttons take this runnable as their mode 0 target so they can reach
 * the fragment.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ViewTreeUtils;
import com.meituan.android.yoda.widget.tool.CommonDialog;

/**
 * 上传失败对话框逻辑runnable解耦
 *
 */
public final class UploadErrorDialogRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;

    public UploadErrorDialogRunnable(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        // With no dialog nothing is shown, but loading has already been hidden.
        if (fragment.dialog != null) {
            // The same dialog object is reused, so an open one is dismissed before its mode and
            // buttons change.
            if (fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            fragment.dialog.setMode(fragment.getContext(), CommonDialog.MODE.CONFIRM);
            // 设置文案
            if (null != fragment.i18nTextProvider) {
                fragment.dialog.setMessage(fragment.i18nTextProvider.getText("YODFaceUploadError"));
            } else {
                fragment.dialog.setMessage(ViewTreeUtils
                        .getString(R.string.yoda_face_verify_image_upload_fail_message));
            }
            fragment.dialog.setTitleVisibility(8);
            // 设置主按钮操作
            if (null != fragment.i18nTextProvider) {
                fragment.dialog.setPositiveButton(
                        new ActionClickListener(UploadErrorDialogRunnable.this, 0),
                        fragment.i18nTextProvider.getText("YODFaceRetryBtn"));
            } else {
                fragment.dialog.setPositiveButton(
                        new ActionClickListener(UploadErrorDialogRunnable.this, 0),
                        ViewTreeUtils.getString(R.string.yoda_face_verify_retry));
            }
            // 设置次要按钮操作
            fragment.dialog.setNegativeButton(
                    new FaceRestartClickListener(UploadErrorDialogRunnable.this, 0),
                    fragment.cancelText);
            fragment.dialog.setTitle(null);
            fragment.dialog.show();
        }
    }

}
