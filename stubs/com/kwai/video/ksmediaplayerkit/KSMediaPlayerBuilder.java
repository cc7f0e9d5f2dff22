// Stands in for the Kwai media player kit's KSMediaPlayerBuilder (not served by Maven): it takes the
// player's source and options and builds an IKSMediaPlayer. Called members only. This host has no
// player engine: the options are kept and build() returns a plain player that keeps its state and
// reports its state changes (event 10103) to the event listener it is given; nothing is decoded.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

import java.util.List;

public class KSMediaPlayerBuilder {
    final Context context;
    String dataSource;
    String manifest;
    long startPositionMs;

    public KSMediaPlayerBuilder(Context context) {
        this.context = context;
    }

    public KSMediaPlayerBuilder setNativeLogLevel(int level) { return this; }

    public KSMediaPlayerBuilder setDataSource(String url) { this.dataSource = url; return this; }

    public KSMediaPlayerBuilder setKwaiManifest(String manifest) { this.manifest = manifest; return this; }

    public KSMediaPlayerBuilder setStartPlayType(int type) { return this; }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRender(boolean enable) { return this; }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRenderNotify(boolean enable) { return this; }

    public KSMediaPlayerBuilder setVodTintTags(String tags) { return this; }

    public KSMediaPlayerBuilder setVodCategoryOptions(List options) { return this; }

    public KSMediaPlayerBuilder setVodCategoryBidOptions(List options) { return this; }

    public KSMediaPlayerBuilder setForceDecodeType(int type) { return this; }

    public KSMediaPlayerBuilder seekAtStart(long positionMs) { this.startPositionMs = positionMs; return this; }

    public KSMediaPlayerBuilder setVideoBlockThreshold(int thresholdMs) { return this; }

    public KSMediaPlayerBuilder setEnableTsFindStreamInfoUseKs265(boolean enable) { return this; }

    public KSMediaPlayerBuilder setPlayBufferConfig(PlayBufferConfig config) { return this; }

    public KSMediaPlayerBuilder setPlayerType(int type) { return this; }

    public KSMediaPlayerBuilder setEnableAdjustRateVoice(boolean enable) { return this; }

    public IKSMediaPlayer build() {
        return new Player(this.startPositionMs);
    }

    /** The plain player build() returns. */
    static final class Player implements IKSMediaPlayer {
        int state = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
        long positionMs;
        boolean looping;
        OnEventListener eventListener;

        Player(long startPositionMs) {
            this.positionMs = startPositionMs;
        }

        void moveTo(int newState) {
            this.state = newState;
            if (this.eventListener != null) {
                this.eventListener.onEvent(10103, newState);
            }
        }

        @Override public void setSurface(Surface surface) { }
        @Override public void prepareAsync() {
            moveTo(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING);
            moveTo(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED);
        }
        @Override public void start() {
            if (this.state != KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                moveTo(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING);
            }
        }
        @Override public void pause() {
            if (this.state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                moveTo(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED);
            }
        }
        @Override public void stop() { this.state = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE; }
        @Override public void releaseAsync(Object listener) { this.eventListener = null; }
        @Override public boolean isPrepared() {
            return this.state >= KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED;
        }
        @Override public boolean isPlaying() { return this.state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING; }
        @Override public boolean isLooping() { return this.looping; }
        @Override public void setLooping(boolean looping) { this.looping = looping; }
        @Override public void setVolume(float left, float right) { }
        @Override public void setSpeed(float speed) { }
        @Override public void seekTo(long positionMs) { this.positionMs = positionMs; }
        @Override public long getDuration() { return 0; }
        @Override public long getCurrentPosition() { return this.positionMs; }
        @Override public KSMediaPlayerDebugInfo getDebugInfo() { return new KSMediaPlayerDebugInfo(); }
        @Override public String getPreCodecJson() { return ""; }
        @Override public void retryPlayback() { prepareAsync(); }
        @Override public void setEnablePreDecoder(boolean enable) { }
        @Override public void setPreDecodecParm(String decoder, String extraData) { }
        @Override public void setEnableAudioGain(boolean enable) { }
        @Override public void setEnableAudioVolumeReport(boolean enable) { }
        @Override public void setVideoContext(KSMediaPlayerVideoContext context) { }
        @Override public void setOnEventListener(OnEventListener listener) { this.eventListener = listener; }
        @Override public void setOnErrorListener(OnErrorListener listener) { }
        @Override public void setRenderInfoListener(OnRenderInfoListener listener) { }
        @Override public void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) { }
        @Override public void setOnDownloadListener(KSMediaPlayerDownloadListener listener) { }
    }
}
