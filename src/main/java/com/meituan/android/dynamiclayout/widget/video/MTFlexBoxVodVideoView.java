/*
 * Wraps a video-on-demand player in a FrameLayout, creating the player and its render view lazily
 * and reporting state changes to a PlayStateListener. Each setter stores its option in a field and
 * forwards it only if a player exists. prepare then reapplies the stored options after creating a
 * player, so options can be set before or after creation. start and resume both call prepare
 * first: start calls prepareSource, while resume calls play or resume. The states set here are 0
 * after stop, 1 after a successful prepare or play, 4 after pause and -1 on error.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.PlayerOptions;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.VodPlayerFactory;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

public class MTFlexBoxVodVideoView extends FrameLayout {

    public final Context context;
    /**
     * A value of -1 means unset: prepare forwards volume only when >= 0, speed only when > 0, and
     * the seek position only when >= 0.
     */
    public float volume = -1.0f;
    public float playSpeed = -1.0f;
    public int startSeekPosition = -1;
    public String business;
    public int displayMode = 1;
    public String dataSource;
    public String realVideoUrl;
    public PlayStateListener playStateListener;
    public static final int defaultEventCode = 0;
    /**
     * The last state passed to notifyState; start and resume branch on it.
     */
    public int playerState = 0;

    /**
     * Passed to PlayerOptions.setPriority on every resume.
     */
    public int progressInterval = 1000;
    public boolean looping = false;

    public MTVodPlayer player;

    public VideoForLitho.VideoEventCallback callback;

    public MTFlexBoxVodVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MTFlexBoxVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MTFlexBoxVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    public final void setCallback(VideoForLitho.VideoEventCallback callback) {
        this.callback = callback;
    }

    public final void prepare(Context context) {
        // The player is created only once; later calls only reapply options. The async switch in
        // DynamicWidgetConfig chooses a VodConfig built with applyAsyncFlag over the plain factory
        // call.
        if (player == null) {
            if (DynamicWidgetConfig.isVideoInitAsync()) {
                VodConfig.Builder builder = new VodConfig.Builder();
                builder.applyAsyncFlag();
                VodConfig config = builder.build();
                player = VodPlayerFactory.createPlayerWithConfig(context, business, config);
            } else {
                player = VodPlayerFactory.createPlayer(context, business);
            }
            // Clearing first means the layout's only child is the new MTVodPlayerView.
            removeAllViews();
            MTVodPlayerView videoView = new MTVodPlayerView(context);
            addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            player.setView(videoView);
            if (hasPlayer()) {
                // The listener receives this view as its target and turns player events into
                // notifyState calls.
                player.setEventListener(new VideoEventListener(this));
            }
        }

        if (startSeekPosition >= 0) {
            setStartSeekPosition(startSeekPosition);
        }

        if (playSpeed > 0) {
            setPlaySpeed(playSpeed);
        }

        if (volume >= 0) {
            setVolume(volume);
        }

        // Looping and display mode have no unset value, so they are always forwarded.
        setLooping(looping);

        setDisplayMode(displayMode);
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    public final boolean isPlaying() {
        return hasPlayer() && player.isPlaying();
    }


    public final void notifyState(int state, PlayError error) {
        // The state is stored before the listener runs, so a listener that reads playerState sees
        // the new value.
        playerState = state;
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(state, error);
        }
    }

    public final void pause() {
        if (hasPlayer()) {
            player.pause();
            notifyState(4, null);
        }
    }

    public final void start() {
        prepare(this.context);
        if (hasPlayer()) {
            int result = player.prepareSource(dataSource);
            // A result of 0 is success. The state moves to 1 only from 0, so calling start on a
            // paused view (state 4) leaves it at 4.
            if (result == 0) {
                if (playerState == 0) {
                    notifyState(1, null);
                }
            } else {
                PlayError error = new PlayError();
                error.code = result;
                error.extra = result;
                notifyState(-1, error);
            }

        }
    }

    public int getCurrentPosition() {
        return hasPlayer() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return hasPlayer() ? player.getDuration() : 0;
    }

    public int getPlayerType() {
        return hasPlayer() ? player.getPlayerType() : -1;
    }

    public String getRealVideoUrl() {
        return realVideoUrl;
    }

    public final void release() {
        if (hasPlayer()) {
            player.release();
        }
    }

    public final void stop() {
        if (hasPlayer()) {
            player.stopPlay();
            notifyState(0, null);
        }
    }

    public final void seekTo(int milliSecond) {
        if (hasPlayer()) {
            player.setPlayMode(milliSecond);
        }
    }

    public final void setVolume(float bothVolume) {
        volume = bothVolume;
        if (hasPlayer()) {
            player.setVolume(bothVolume);
        }
    }

    public final void resume() {
        prepare(this.context);
        if (hasPlayer()) {
            PlayerOptions options = new PlayerOptions();
            options.setPriority(progressInterval);
            player.setPlayerOptions(options);
            // From stopped (0) or error (-1), play(dataSource) starts afresh. From any other
            // state, such as paused, the player resumes and no state is reported here.
            if (playerState == 0 || playerState == -1) {
                int result = player.play(dataSource);
                if (result == 0) {
                    notifyState(1, null);
                } else {
                    PlayError error = new PlayError();
                    error.code = result;
                    error.extra = result;
                    notifyState(-1, error);
                }

            } else {
                player.resume();
            }
        }
    }

    public void setBusiness(String str) {
        business = str;
        if (hasPlayer()) {
            player.setUrl(business);
        }
    }

    public void setDataSource(String str) {
        dataSource = str;
    }

    public void setDisplayMode(int i) {
        displayMode = i;
        if (hasPlayer()) {
            player.setRenderMode(i);
        }
    }

    public void setLooping(boolean z) {
        looping = z;
        if (hasPlayer()) {
            player.setLoop(z);
        }
    }

    /**
     * Mute is not stored, so prepare does not reapply it to a newly created player.
     */
    public void setMute(boolean z) {
        if (hasPlayer()) {
            player.setMute(z);
        }
    }

    public void setPlaySpeed(float f) {
        playSpeed = f;
        if (hasPlayer()) {
            player.setRate(f);
        }
    }

    public void setPlayStateCallback(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setProgressInterval(int i) {
        progressInterval = i;
    }

    public void setStartSeekPosition(int i) {
        startSeekPosition = i;
        if (hasPlayer()) {
            player.setStartTime(i);
        }
    }
}
