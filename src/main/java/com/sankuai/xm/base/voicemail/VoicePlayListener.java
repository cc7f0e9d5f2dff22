/*
 * Hears a voice message's playback through its MediaPlayer: ready, finished or failed.
 */
package com.sankuai.xm.base.voicemail;

public interface VoicePlayListener {
    void onCompletion(android.media.MediaPlayer p0);

    boolean onError(android.media.MediaPlayer p0, int p1, int p2);

    void onPrepared(android.media.MediaPlayer p0);
}
