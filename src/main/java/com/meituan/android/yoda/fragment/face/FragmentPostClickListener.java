/*
 * On click, posts RetryRunnable in mode 0 to the fragment's main handler, which dismisses the
 * dialog, restarts detection and reports the confirm stage.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FragmentPostClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FragmentPostClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mainHandler.post(new RetryRunnable(this.fragment, 0));
    }
}
