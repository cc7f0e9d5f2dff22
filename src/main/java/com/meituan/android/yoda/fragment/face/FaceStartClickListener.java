/*
 * On tap, posts a task built from the fragment with argument 1 to the fragment's mainHandler,
 * deferring the work to a later pass of that handler's looper.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceStartClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;

    public FaceStartClickListener(FaceDetectionSubFragment2 fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public final void onClick(View v) {
        fragment.mainHandler.post(new androidx.camera.core.impl.utils.futures.i(fragment, 1));
    }
}
