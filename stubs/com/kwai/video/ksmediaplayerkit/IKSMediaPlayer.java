// Stands in for the Kwai media player kit's IKSMediaPlayer (not served by Maven): the player that
// KSMediaPlayerBuilder builds. This host has no player engine, so no media is decoded or shown.
// Called members only.
package com.kwai.video.ksmediaplayerkit;

import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

public interface IKSMediaPlayer {
    interface OnEventListener {
        void onEvent(int what, int extra);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String errorMsg);
    }

    interface OnRenderInfoListener {
        void onInfo(int index, int cost);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void releaseAsync(Object listener);

    boolean isPrepared();

    boolean isPlaying();

    boolean isLooping();

    void setLooping(boolean looping);

    void setVolume(float left, float right);

    void setSpeed(float speed);

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    KSMediaPlayerDebugInfo getDebugInfo();

    String getPreCodecJson();

    void retryPlayback();

    void setEnablePreDecoder(boolean enable);

    void setPreDecodecParm(String decoder, String extraData);

    void setEnableAudioGain(boolean enable);

    void setEnableAudioVolumeReport(boolean enable);

    void setVideoContext(KSMediaPlayerVideoContext context);

    void setOnEventListener(OnEventListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setRenderInfoListener(OnRenderInfoListener listener);

    void setVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnDownloadListener(KSMediaPlayerDownloadListener listener);
}
