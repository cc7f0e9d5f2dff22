package com.meituan.android.mrn.component.video;

/**
 * The player's events as the page receives them: a name for each player state, and one for the
 * progress of playback.
 */
public enum MRNVideoPlayerEventType {
    STATE_ERROR("onError"),
    STATE_IDLE("onIdle"),
    STATE_PREPARING("onPreparing"),
    STATE_PREPARED("onPrepared"),
    STATE_PLAYING("onPlaying"),
    STATE_PAUSED("onPaused"),
    STATE_BUFFERING_PLAYING("onBufferingPlaying"),
    STATE_BUFFERING_PAUSED("onBufferingPaused"),
    STATE_PLAYBACK_COMPLETED("onCompleted"),
    STATE_PROGRESS("onProgress");

    public final String eventName;

    MRNVideoPlayerEventType(String eventName) {
        this.eventName = eventName;
    }
}
