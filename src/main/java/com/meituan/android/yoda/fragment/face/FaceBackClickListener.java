/*
 * Back-click handler for the face dialog: it dismisses the dialog, marks it as no longer showing
 * on the fragment, and then leaves verification through exitVerify with code 0.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

// 关闭弹窗并退出的点击监听器
public final class FaceBackClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceBackClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2 frag = fragment;
        // The dialog state is cleared before exitVerify(0) is called.
        frag.dialog.dismiss();
        frag.dialogShowing = false;
        frag.exitVerify(0);
    }
}
