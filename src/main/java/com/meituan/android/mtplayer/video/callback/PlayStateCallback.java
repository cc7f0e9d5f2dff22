package com.meituan.android.mtplayer.video.callback;

/**
 * Hears a player's state (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 buffering while playing, 6 buffering while paused, 7 completed) and, while it plays, its
 * progress in milliseconds and buffered percent.
 */
public interface PlayStateCallback {

    void onPlayStateChanged(int playingState);

    void onProgressChanged(int currentPlayTime, int videoDuration, int secondaryPercent);
}
