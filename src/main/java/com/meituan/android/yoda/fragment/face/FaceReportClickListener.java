/*
 * On tap, posts a FaceMultiActionRunnable in mode 0, carrying the captured params, to the
 * fragment's mainHandler. The work therefore runs after the click returns rather than inside it.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import java.util.HashMap;

public final class FaceReportClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2 fragment;
    public final HashMap params;

    public FaceReportClickListener(FaceDetectionSubFragment2 fragment, HashMap params) {
        this.fragment = fragment;
        this.params = params;
    }


    @Override
    public final void onClick(View v) {
        fragment.mainHandler.post(new FaceMultiActionRunnable(fragment, params, 0));
    }
}
