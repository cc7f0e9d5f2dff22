/*
 * Click handler that picks its action from the mode given at construction: mode 0 treats target as
 * an UploadErrorDialogRunnable and posts a PrerenderActionRunnable built from it to that
 * fragment's main handler, while any other mode hands target and the clicked view to
 * VideoCallerAndCalleeAcceptedView.d.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.knb.core.prerender.PrerenderActionRunnable;
import com.tencent.qcloud.tuikit.callkit.view.component.function.VideoCallerAndCalleeAcceptedView;

public final class ActionClickListener implements View.OnClickListener {

    public final Object target;

    public final int mode;

    public ActionClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void onClick(View v) {
        // A target whose type does not match the mode fails with a ClassCastException at the cast.
        switch (mode) {
            case 0: {
                UploadErrorDialogRunnable owner = (UploadErrorDialogRunnable) this.target;
                owner.fragment.mainHandler.post(new PrerenderActionRunnable(owner, 1));
                return;
            }
            default:
                VideoCallerAndCalleeAcceptedView.d((VideoCallerAndCalleeAcceptedView) target, v);
                return;
        }
    }
}
