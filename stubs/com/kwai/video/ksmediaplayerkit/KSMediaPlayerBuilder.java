// Stands in for the Kwai media player kit's KSMediaPlayerBuilder (not served by Maven): it takes the
// player's source and options and builds an IKSMediaPlayer. This host has no player engine, so the
// options take no effect and the player built only keeps the state its calls set: it never
// prepares, decodes or reports events.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

import java.util.List;

public class KSMediaPlayerBuilder {
    public KSMediaPlayerBuilder(Context context) {
    }

    public KSMediaPlayerBuilder setNativeLogLevel(int level) {
        return this;
    }

    public KSMediaPlayerBuilder setDataSource(String url) {
        return this;
    }

    public KSMediaPlayerBuilder setKwaiManifest(String manifest) {
        return this;
    }

    public KSMediaPlayerBuilder setStartPlayType(int type) {
        return this;
    }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRender(boolean enable) {
        return this;
    }

    public KSMediaPlayerBuilder setEnableFirstFrameForceRenderNotify(boolean enable) {
        return this;
    }

    public KSMediaPlayerBuilder setVodTintTags(String tags) {
        return this;
    }

    public KSMediaPlayerBuilder setVodCategoryOptions(List options) {
        return this;
    }

    public KSMediaPlayerBuilder setVodCategoryBidOptions(List options) {
        return this;
    }

    public KSMediaPlayerBuilder setForceDecodeType(int type) {
        return this;
    }

    public KSMediaPlayerBuilder seekAtStart(long positionMs) {
        return this;
    }

    public KSMediaPlayerBuilder setVideoBlockThreshold(int thresholdMs) {
        return this;
    }

    public KSMediaPlayerBuilder setEnableTsFindStreamInfoUseKs265(boolean enable) {
        return this;
    }

    public KSMediaPlayerBuilder setPlayBufferConfig(PlayBufferConfig config) {
        return this;
    }

    public KSMediaPlayerBuilder setPlayerType(int type) {
        return this;
    }

    public KSMediaPlayerBuilder setEnableAdjustRateVoice(boolean enable) {
        return this;
    }

    public IKSMediaPlayer build() {
        return new Player();
    }

    private static final class Player implements IKSMediaPlayer {
        private boolean playing;
        private boolean looping;

        @Override
        public void setVideoContext(KSMediaPlayerVideoContext videoContext) {
        }

        @Override
        public void setOnEventListener(OnEventListener listener) {
        }

        @Override
        public void setRenderInfoListener(OnRenderInfoListener listener) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
        }

        @Override
        public void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnDownloadListener(KSMediaPlayerDownloadListener listener) {
        }

        @Override
        public void setEnableAudioGain(boolean enable) {
        }

        @Override
        public void setEnableAudioVolumeReport(boolean enable) {
        }

        @Override
        public void setEnablePreDecoder(boolean enable) {
        }

        @Override
        public void setPreDecodecParm(String decoder, String extraData) {
        }

        @Override
        public void prepareAsync() {
        }

        @Override
        public boolean isPrepared() {
            return false;
        }

        @Override
        public void start() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void retryPlayback() {
        }

        @Override
        public void seekTo(long positionMs) {
        }

        /**
         * Position and duration stay 0 here whatever was started or sought, where a real player
         * reports the playback position and the media's length.
         */
        @Override
        public long getCurrentPosition() {
            return 0L;
        }

        @Override
        public long getDuration() {
            return 0L;
        }

        @Override
        public void setVolume(float left, float right) {
        }

        @Override
        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        @Override
        public boolean isLooping() {
            return looping;
        }

        @Override
        public void setSpeed(float speed) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        /**
         * Here the listener is called synchronously, on the caller's thread, before releaseAsync
         * returns.
         */
        @Override
        public void releaseAsync(OnPlayerReleaseListener listener) {
            playing = false;
            if (listener != null) {
                listener.onRelease();
            }
        }

        /**
         * A new, empty debug info object is built on each call, holding no figures from any
         * playback.
         */
        @Override
        public KSMediaPlayerDebugInfo getDebugInfo() {
            return new KSMediaPlayerDebugInfo();
        }

        @Override
        public String getPreCodecJson() {
            return "";
        }
    }
}
