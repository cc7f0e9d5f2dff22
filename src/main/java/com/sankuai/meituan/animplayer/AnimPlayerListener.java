package com.sankuai.meituan.animplayer;

import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;
import com.sankuai.sailor.infra.base.firebase.CompletionListener;

/**
 * Tells a completer's listener that the animation step it waited for is complete. Without a
 * listener (a warm-up) completing does nothing.
 */
public final class AnimPlayerListener {
    public final AsyncCompleter completer;
    public final CompletionListener listener;

    public AnimPlayerListener(AsyncCompleter completer, CompletionListener listener) {
        this.completer = completer;
        this.listener = listener;
    }

    public final void onComplete() {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
