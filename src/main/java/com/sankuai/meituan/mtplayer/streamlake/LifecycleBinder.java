/*
 * Requests and drops audio focus for one player through the shared AudioFocusManager. It uses this
 * object's hashCode as the key, so register and unregister refer to the same request. Once
 * released is true, both calls do nothing.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.sankuai.meituan.player.vodlibrary.AudioFocusManager;

public final class LifecycleBinder {
    public final Context appContext;
    public boolean released;

    public LifecycleBinder(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }

    public final void setReleased(boolean r) {
        this.released = r;
    }

    public final synchronized void register() {
        if (!released) AudioFocusManager.getInstance().requestAudioFocus(hashCode(), appContext);
    }

    public final synchronized void unregister() {
        if (!released) AudioFocusManager.getInstance().removeFocusRequest(hashCode());
    }
}
