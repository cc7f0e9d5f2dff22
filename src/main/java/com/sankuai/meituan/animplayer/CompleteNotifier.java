/*
 * Runnable that, when run, keeps the owner's video view visible if isShowLastFrame is set and
 * hides it otherwise. It then passes the extras map to the listener's onComplete if a listener is
 * set.
 */
package com.sankuai.meituan.animplayer;

import android.view.View;

import java.util.HashMap;

public final class CompleteNotifier implements Runnable {

    public final AnimVideoView.AnimVideoViewOwner holder;
    public final HashMap extras;

    public CompleteNotifier(AnimVideoView.AnimVideoViewOwner owner, HashMap extras) {
        this.holder = owner;
        this.extras = extras;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AnimVideoView view = this.holder.videoView;
        view.setVisibility(view.isShowLastFrame ? View.VISIBLE : View.GONE);
        if (view.mListener != null) {
            view.mListener.onComplete(this.extras);
        }
    }
}
