/*
 * On click, posts a processing.d task built from the fragment with argument 3 to the fragment's
 * main handler instead of acting inside the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceStartClickListener2 implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;
    public FaceStartClickListener2(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        this.fragment.mainHandler.post(new androidx.camera.core.processing.d(this.fragment, 3));
    }

}
