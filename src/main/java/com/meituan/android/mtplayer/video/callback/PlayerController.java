package com.meituan.android.mtplayer.video.callback;

/**
 * What a cover over the player may do with it.
 */
public interface PlayerController {

    void start();

    void pause();

    boolean isPlaying();
}
