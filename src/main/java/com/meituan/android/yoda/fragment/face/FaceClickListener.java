/*
 * One click listener that picks one of three unrelated actions by mode and casts target to the
 * type that mode expects. Mode 0 takes a face detection listener and backs out of the screen. Mode
 * 1 runs a Kotlin Function0. Any other mode forwards the click to InviteUserButton.a. A target
 * that does not match its mode throws ClassCastException.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.sankuai.sailor.kmp.shop.android.component.productcard.card.ProductCardView;
import com.tencent.qcloud.tuikit.callkit.view.component.inviteuser.InviteUserButton;

import kotlin.jvm.functions.Function0;

public final class FaceClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;


    public FaceClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                FaceDetectionSubFragment2.DetectionListener holder = (FaceDetectionSubFragment2.DetectionListener) target;
                FaceDetectionSubFragment2 fragment = holder.this$0;
                fragment.loadingDialog.dismiss();
                fragment.verifying = false;
                // cancelFlag becomes true before the back press, the opposite of
                // FaceCancelClickListener, so code reading the flag can tell the two exits apart.
                fragment.cancelFlag = true;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                return;
            }

            case 1: {
                int stableFlag = ProductCardView.$stable;
                Function0 quitProcessor = (Function0) target;
                // A null Function0 makes the click do nothing.
                if (quitProcessor != null) {
                    quitProcessor.invoke();
                }
                return;
            }
            default:
                InviteUserButton inviteUserButton = (InviteUserButton) target;
                InviteUserButton.a(inviteUserButton, v);
                return;
        }
    }
}
