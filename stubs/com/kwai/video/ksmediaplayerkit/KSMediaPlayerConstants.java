// Stands in for the Kwai media player kit's KSMediaPlayerConstants (not served by Maven): the
// player states its OnEventListener reports (event 10103). Called members only.
package com.kwai.video.ksmediaplayerkit;

public final class KSMediaPlayerConstants {
    public static final int KS_MEDIA_PLAYER_STATE_ERROR = -1;
    public static final int KS_MEDIA_PLAYER_STATE_IDLE = 0;
    public static final int KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING = 1;
    public static final int KS_MEDIA_PLAYER_STATE_PREPARED = 2;
    public static final int KS_MEDIA_PLAYER_STATE_PLAYING = 3;
    public static final int KS_MEDIA_PLAYER_STATE_PAUSED = 4;
    public static final int KS_MEDIA_PLAYER_STATE_COMPLETED = 5;

    private KSMediaPlayerConstants() {
    }
}
