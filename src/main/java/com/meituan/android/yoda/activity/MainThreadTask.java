package com.meituan.android.yoda.activity;

import com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy;

/**
 * A step that the minified build put under this name; its kind says what it does: 1 is the KS
 * player proxy's view step, which BasePlayerProxy runs on the main thread before it builds or
 * starts its player: the texture view takes the display opacity that setPlayerOptions stored.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        BasePlayerProxy proxy = (BasePlayerProxy) target;
        proxy.surfaceManager.setDisplayOpaque(proxy.displayOpaque);
    }
}
