/*
 * Dispatches a click to one of two targets, chosen by an int fixed at construction. Kind 0 treats
 * the target as GPWebViewActivity: it reports the close and then finishes. Any other kind passes
 * the target and the clicked view to VideoCallerWaitingView.c. Each cast throws ClassCastException
 * if the target does not match its kind.
 */
package com.sankuai.globalpay.service.activity;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.function.VideoCallerWaitingView;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ActivityClickListener(KeyEvent.Callback target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0: {
                GPWebViewActivity activity = (GPWebViewActivity) callback;
                activity.onCloseClicked();
                activity.finish();
                return;
            }
            default:
                VideoCallerWaitingView.c((VideoCallerWaitingView) callback, view);
                return;
        }
    }
}
