/*
 * Close-button handler: it dismisses the fragment's dialog, clears its dialogShowing flag, then
 * leaves verification through exitVerify with argument 2.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceCloseClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceCloseClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
        this.fragment.dialogShowing = false;
        this.fragment.exitVerify(2);
    }
}
