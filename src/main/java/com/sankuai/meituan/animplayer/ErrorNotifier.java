/*
 * Runnable that, when run, forwards the isError flag and the extras map to the onError of the
 * owner's video view listener, and does nothing when no listener is set.
 */
package com.sankuai.meituan.animplayer;

import java.util.HashMap;

public final class ErrorNotifier implements Runnable {
    public final HashMap extras;
    public final AnimVideoView.AnimVideoViewOwner holder;
    public final boolean isError;

    public ErrorNotifier(AnimVideoView.AnimVideoViewOwner owner, boolean isError, HashMap extras) {
        this.holder = owner;
        this.isError = isError;
        this.extras = extras;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.holder.videoView.mListener != null) {
            this.holder.videoView.mListener.onError(this.isError, this.extras);
        }
    }
}
