// Stands in for the Kwai media player kit's KSMediaPlayerConstants (not served by Maven): the
// player states its OnEventListener reports. The numbers are this stand-in's own, told apart only.
package com.kwai.video.ksmediaplayerkit;

public final class KSMediaPlayerConstants {
    public static final int KS_MEDIA_PLAYER_STATE_IDLE = 0;
    public static final int KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING = 1;
    public static final int KS_MEDIA_PLAYER_STATE_PREPARED = 2;
    public static final int KS_MEDIA_PLAYER_STATE_PLAYING = 3;
    public static final int KS_MEDIA_PLAYER_STATE_PAUSED = 4;
    public static final int KS_MEDIA_PLAYER_STATE_COMPLETED = 5;
    public static final int KS_MEDIA_PLAYER_STATE_ERROR = 6;

    private KSMediaPlayerConstants() {
    }
}
