/*
 * Receives each state change from notifyState; the error is non-null only for state -1.
 */
package com.meituan.android.dynamiclayout.widget.video;

public abstract class PlayStateListener {
    public abstract void onPlayStateChanged(int i, PlayError playError);
}
