/*
 * Click listener that does no work inline: it posts a task built from the fragment to the
 * fragment's root view, so the work runs later from that view's queue, after onClick returns.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

// 点击后向rootView投递任务
public final class FaceRetakeClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceRetakeClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2 frag2 = fragment;
        frag2.rootView.post(new com.adjust.sdk.d0(frag2, 1));
    }
}
