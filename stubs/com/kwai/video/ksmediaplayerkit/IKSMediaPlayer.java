// Stands in for the Kwai media player kit's IKSMediaPlayer (not served by Maven): the player that
// KSMediaPlayerBuilder builds. This host has no player engine, so no media is decoded or shown.
package com.kwai.video.ksmediaplayerkit;

import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

public interface IKSMediaPlayer {
    void setVideoContext(KSMediaPlayerVideoContext videoContext);

    void setOnEventListener(OnEventListener listener);

    void setRenderInfoListener(OnRenderInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnDownloadListener(KSMediaPlayerDownloadListener listener);

    void setEnableAudioGain(boolean enable);

    void setEnableAudioVolumeReport(boolean enable);

    void setEnablePreDecoder(boolean enable);

    void setPreDecodecParm(String decoder, String extraData);

    void prepareAsync();

    boolean isPrepared();

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    void retryPlayback();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    boolean isLooping();

    void setSpeed(float speed);

    void setSurface(Surface surface);

    void releaseAsync(OnPlayerReleaseListener listener);

    KSMediaPlayerDebugInfo getDebugInfo();

    String getPreCodecJson();

    interface OnEventListener {
        void onEvent(int what, int extra);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String errorMsg);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }

    interface OnRenderInfoListener {
        void onInfo(int index, int cost);
    }

    interface OnPlayerReleaseListener {
        void onRelease();
    }
}
