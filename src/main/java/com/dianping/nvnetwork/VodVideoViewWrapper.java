/*
 * Wraps one Object target whose role depends on how the wrapper was made: a config whose
 * errorFallback is returned by call(), a provider read by get(), or an MTFlexBoxVodVideoView
 * driven by the remaining methods. Each method casts target to the type it needs, so using a
 * method from another role throws ClassCastException. The video getters and setters check target
 * for null first and then do nothing or return a default; addCallback does not check.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.meituan.android.dynamiclayout.widget.video.MTFlexBoxVodVideoView;
import com.meituan.android.dynamiclayout.widget.video.PlayStateListener;
import com.meituan.android.dynamiclayout.widget.video.VideoForLitho;

import rx.functions.Func1;

public final class VodVideoViewWrapper implements Func1, com.google.android.datatransport.runtime.dagger.internal.b {
    public final Object target;

    public VodVideoViewWrapper(Object target) {
        this.target = target;
    }

    @Override
    public Object call(Object o) {
        // The throwable is ignored; every error maps to the same errorFallback value, read at call
        // time.
        Throwable throwable = (Throwable) o;
        return ((NVConfig) this.target).errorFallback;
    }

    public MTFlexBoxVodVideoView getView() {
        // Returns the target cast to a view, or null if none is held; a target of another type
        // throws ClassCastException.
        return (MTFlexBoxVodVideoView) this.target;
    }

    public static VodVideoViewWrapper wrap(com.google.android.datatransport.runtime.dagger.internal.c target) {
        // Keeps the given provider as the target for later get() calls.
        return new VodVideoViewWrapper(target);
    }

    public VodVideoViewWrapper(Context target) {
        // This constructor always creates a new view from the context, so target is never null
        // here.
        this.target = new MTFlexBoxVodVideoView(target);
    }

    @Override
    public Object get() {
        // Each call reads a Context from the target and builds a new instance; nothing is cached.
        Context context = (Context) ((com.google.android.datatransport.runtime.dagger.internal.c) this.target).get();
        return new com.google.android.datatransport.runtime.backends.i(context,
                (com.google.android.datatransport.runtime.time.a_2) com.google.android.datatransport.runtime.time.c.a_2.a.get(),
                (com.google.android.datatransport.runtime.time.a_2) com.google.android.datatransport.runtime.time.d.a_2.a.get());
    }

    public int getPosition() {
        MTFlexBoxVodVideoView position = (MTFlexBoxVodVideoView) this.target;
        // 0 when no view is held.
        return position != null ? position.getCurrentPosition() : 0;
    }

    /**
     * Like getPosition, returns 0 when there is no view.
     */
    public int getDuration() {
        MTFlexBoxVodVideoView duration = (MTFlexBoxVodVideoView) this.target;
        return duration != null ? duration.getDuration() : 0;
    }


    public int getPlayerType() {
        MTFlexBoxVodVideoView playerType = (MTFlexBoxVodVideoView) this.target;
        // -1 when no view is held.
        return playerType != null ? playerType.getPlayerType()  : -1;
    }

    public boolean isPlaying() {
        MTFlexBoxVodVideoView isPlaying = (MTFlexBoxVodVideoView) this.target;
        // False when no view is held.
        return isPlaying != null ? isPlaying.isPlaying() : false;
    }

    /**
     * Prepares the source without playing it (the view's start()).
     */
    public void prepare() {
        MTFlexBoxVodVideoView prepare = (MTFlexBoxVodVideoView) this.target;
        if (prepare != null) {
            prepare.start();
        }
    }

    /**
     * The view's resume() plays from the idle or error state and resumes otherwise.
     */
    public void play() {
        MTFlexBoxVodVideoView play = (MTFlexBoxVodVideoView) this.target;
        if (play != null) {
            play.resume();
        }
    }

    public void pause() {
        MTFlexBoxVodVideoView pause = (MTFlexBoxVodVideoView) this.target;
        if (pause != null) {
            pause.pause();
        }
    }

    /**
     * Identical to play(): both call the view's resume().
     */
    public void resume() {
        MTFlexBoxVodVideoView resume = (MTFlexBoxVodVideoView) this.target;
        if (resume != null) {
            resume.resume();
        }
    }

    public void stop() {
        MTFlexBoxVodVideoView stop = (MTFlexBoxVodVideoView) this.target;
        if (stop != null) {
            stop.stop();
        }
    }

    public void seekTo(int milliSecond) {
        MTFlexBoxVodVideoView seekTo = (MTFlexBoxVodVideoView) this.target;
        if (seekTo != null) {
            seekTo.seekTo(milliSecond);
        }
    }

    public void clearBusiness() {
        MTFlexBoxVodVideoView clearBusiness = (MTFlexBoxVodVideoView) this.target;
        if (clearBusiness != null) {
            clearBusiness.setBusiness(null);
        }
    }

    public void addCallback(VideoForLitho.VideoEventCallback videoCallback) {
        ((MTFlexBoxVodVideoView) this.target).setCallback(videoCallback);
    }

    public void setDataSourceUrl(String url) {
        MTFlexBoxVodVideoView dataSourceUrl = (MTFlexBoxVodVideoView) this.target;
        if (dataSourceUrl != null) {
            dataSourceUrl.setDataSource(url);
        }
    }

    public void setDisplayModeValue(int displayMode) {
        MTFlexBoxVodVideoView displayModeValue = (MTFlexBoxVodVideoView) this.target;
        if (displayModeValue != null) {
            // The display mode int is passed through without any range check.
            displayModeValue.setDisplayMode(displayMode);
        }
    }

    public void setLooping(boolean looping) {
        MTFlexBoxVodVideoView looping2 = (MTFlexBoxVodVideoView) this.target;
        if (looping2 != null) {
            looping2.setLooping(looping);
        }
    }

    public void setMuted(boolean mute) {
        MTFlexBoxVodVideoView muted = (MTFlexBoxVodVideoView) this.target;
        if (muted != null) {
            muted.setMute(mute);
        }
    }


    public void setPlaySpeedValue(float speed) {
        MTFlexBoxVodVideoView playSpeedValue = (MTFlexBoxVodVideoView) this.target;
        if (playSpeedValue != null) {
            // The speed is forwarded unchanged; this method applies no bounds.
            playSpeedValue.setPlaySpeed(speed);
        }
    }

    public void setPlayStateListener(PlayStateListener playStateCallback) {
        MTFlexBoxVodVideoView playStateListener = (MTFlexBoxVodVideoView) this.target;
        if (playStateListener != null) {
            // Null is forwarded to the view unchanged.
            playStateListener.setPlayStateCallback(playStateCallback);
        }
    }

    public void setProgressIntervalMs(int interval) {
        // Negative intervals are ignored, while 0 and positive values reach the view. Example: -1
        // makes no call, and 500 sets 500.
        if (interval < 0) {
            return;
        }
        MTFlexBoxVodVideoView progressIntervalMs = (MTFlexBoxVodVideoView) this.target;
        if (progressIntervalMs != null) {
            progressIntervalMs.setProgressInterval(interval);
        }
    }


    public void setStartSeekPositionMs(int position) {
        MTFlexBoxVodVideoView startSeekPositionMs = (MTFlexBoxVodVideoView) this.target;
        if (startSeekPositionMs != null) {
            // The start position is forwarded unchanged, without the negative check that
            // setProgressIntervalMs applies.
            startSeekPositionMs.setStartSeekPosition(position);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        MTFlexBoxVodVideoView volume = (MTFlexBoxVodVideoView) this.target;
        if (volume != null) {
            volume.setVolume(leftVolume);
        }
    }

    public void release() {
        MTFlexBoxVodVideoView release = (MTFlexBoxVodVideoView) this.target;
        if (release != null) {
            release.release();
        }
    }
}
