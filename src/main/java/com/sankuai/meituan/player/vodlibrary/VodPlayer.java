/*
 * Contract for a video-on-demand player that callers configure with a url or sources, a view,
 * listeners and options, then prepare and control through playback calls. The same interface
 * answers queries about position, size, status and statistics. release ends the player's use.
 */
package com.sankuai.meituan.player.vodlibrary;

import androidx.annotation.NonNull;

import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Map;

public interface VodPlayer {
    boolean isPlaying();

    void setVolume(float volume);

    /**
     * Registers an extra source together with its file type and returns an int result for that
     * source.
     */
    int addSource(String url, @NonNull MTVodPlayerConstants.SourceFileType fileType);

    void setEventListener(PlayerListener listener);

    void setFrameListener(VodConfig vodConfig);

    /**
     * Takes separate autoPlay and preload flags and returns an int result.
     */
    int prepare(boolean autoPlay, boolean preload);

    void setUrl(String url);

    void setView(MTVodPlayerView view);

    void setLoop(boolean loop);

    Map<String, Object> getDebugInfo();

    int getDuration();

    int getCurrentPosition();

    int getWidth();

    int getHeight();

    void setPlayerOptions(PlayerOptions playerOptions);

    void setStartTime(int startTime);

    void setRenderMode(int renderMode);

    void setRate(float rate);

    void pause();

    void resume();

    void release();

    int getStatus();

    PlayerInfo getStatistics();

    void setPlayMode(int mode);

    void setMute(boolean mute);

    float getVolume();

    int getPlayerType();

    int getIntOption(String key);
}
