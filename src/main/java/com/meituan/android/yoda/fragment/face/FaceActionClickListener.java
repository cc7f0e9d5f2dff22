/*
 * Click listener that does no work inline: it posts a task built from the fragment to the
 * fragment's root view, so the work runs later from that view's message queue, after onClick
 * returns.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

// 点击后向rootView投递任务
public final class FaceActionClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceActionClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2 frag = fragment;
        frag.rootView.post(new androidx.camera.video.internal.audio.h(frag, 1));
    }
}
