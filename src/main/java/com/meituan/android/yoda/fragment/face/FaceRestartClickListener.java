/*
 * Click handler chosen by mode: mode 0 takes the fragment from an UploadErrorDialogRunnable
 * target, dismisses its dialog, clears dialogShowing and calls exitVerify(1), while any other mode
 * passes target and the view to VideoCallerAndCalleeAcceptedView.e.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.function.VideoCallerAndCalleeAcceptedView;

public final class FaceRestartClickListener implements View.OnClickListener {
    public final Object target;

    public final int mode;

    public FaceRestartClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // UploadErrorDialogRunnable creates this in mode 0 as the negative button of the
                // upload-failure dialog.
                FaceDetectionSubFragment2 fragment = ((UploadErrorDialogRunnable) this.target).fragment;
                fragment.dialog.dismiss();
                fragment.dialogShowing = false;
                fragment.exitVerify(1);
                return;
            default:
                VideoCallerAndCalleeAcceptedView.e((VideoCallerAndCalleeAcceptedView) target, v);
                return;
        }
    }
}
