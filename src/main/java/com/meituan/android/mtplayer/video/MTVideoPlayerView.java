/*
 * setDataSource builds a fresh MediaPlayer whose listeners drive every state change through
 * changeState, the single place that tells the callback and cover and that stops the progress
 * loop. One Surface, taken from the TextureView, is shared with whichever player exists: it is
 * attached when the player is made if the texture is ready, or later when the texture becomes
 * available. applyDisplayMode recomputes a scale matrix whenever the video's or the view's size
 * changes. Progress runs as a self-reposting task on a main-looper handler.
 */
package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.CoverView;
import com.meituan.android.mtplayer.video.callback.DisplayMode;
import com.meituan.android.mtplayer.video.callback.PlayStateCallback;
import com.meituan.android.mtplayer.video.callback.PlayerController;

import java.io.IOException;

/**
 * A video player view over the platform's MediaPlayer: it shows the video in a texture view, with
 * an optional cover above it, prepares a new data source at once and plays it when prepared, and
 * tells its state and, each second while playing, its progress to the callback and the cover.
 * The cache proxy that VideoPlayerParam.enableCache asks for is not in the tree: a cached source
 * plays from its URL.
 */
public class MTVideoPlayerView extends FrameLayout implements PlayerController, TextureView.SurfaceTextureListener {

    private static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * Always fills this view; display modes change its transform, not its size.
     */
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private PlayStateCallback playStateCallback;
    private CoverView coverView;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int displayMode = DisplayMode.FIT;
    /**
     * The play state, with the numbers PlayStateCallback lists; it starts at 0 and changes only in
     * changeState.
     */
    private int state;
    private int bufferPercent;
    /**
     * Both stay 0 until the player reports a size, and applyDisplayMode does nothing while either
     * is 0.
     */
    private int videoWidth;
    private int videoHeight;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The state check stops a run that was already queued from reposting itself after
            // playback left state 3.
            if (player != null && state == 3) {
                dispatchProgress(player.getCurrentPosition(), player.getDuration(), bufferPercent);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public MTVideoPlayerView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayStateCallback(PlayStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setCoverView(CoverView cover) {
        if (coverView != null && coverView.getView() != null) {
            removeView(coverView.getView());
        }
        coverView = cover;
        if (cover == null) {
            return;
        }
        View view = cover.getView();
        if (view != null) {
            // A view can have only one parent, so the cover's view is taken from any earlier one
            // before it is added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        cover.setPlayerController(this);
        // changeState reports only changes, so the new cover is sent the current state here to
        // start in step.
        cover.onPlayStateChanged(state);
    }

    /**
     * Drops what played before and prepares the new source; it plays once prepared. An empty URL
     * leaves the player idle.
     */
    public void setDataSource(VideoPlayerParam param) {
        // Releasing first ensures that an earlier player and its progress loop do not outlive the
        // new source.
        release();
        if (param == null || TextUtils.isEmpty(param.url)) {
            changeState(0);
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        // Looping and volume set earlier are kept in fields and applied here, so they may be set
        // before or after setDataSource.
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(leftVolume, rightVolume);
        // Without a surface yet, onSurfaceTextureAvailable attaches it once the texture is ready.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            // Prepared is state 2, which start() accepts, so playback begins without a separate
            // call.
            changeState(2);
            start();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (!looping) {
                changeState(7);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            changeState(-1);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering start goes to 6 from paused (4) and to 5 from any other state;
                // buffering end goes from 6 back to 4 and otherwise to 3.
                changeState(state == 4 ? 6 : 5);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                changeState(state == 6 ? 4 : 3);
            }
            return false;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            applyDisplayMode();
        });
        try {
            mediaPlayer.setDataSource(param.url);
            // Preparing is reported before prepareAsync, so the later change to 2 follows it.
            changeState(1);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            changeState(-1);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setDisplayMode(@DisplayMode int mode) {
        displayMode = mode;
        applyDisplayMode();
    }

    /**
     * The video's length in milliseconds, 0 before it is prepared.
     */
    public int getDuration() {
        // state >= 2 leaves out error -1, idle 0 and preparing 1.
        return player != null && state >= 2 ? player.getDuration() : 0;
    }

    @Override
    public void start() {
        // Accepted only from prepared, paused or completed; from 7, MediaPlayer.start plays the
        // video again from the beginning.
        if (player != null && (state == 2 || state == 4 || state == 7)) {
            player.start();
            changeState(3);
            // Removing before posting keeps repeated starts from running two progress loops at
            // once.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Override
    public void pause() {
        // Only playing can pause; calls while buffering (5) are ignored.
        if (player != null && state == 3) {
            player.pause();
            changeState(4);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == 3;
    }

    /**
     * Stops and frees the media player; the view goes back to idle.
     */
    public void release() {
        // The size and buffer values are reset even without a player, so the next source starts
        // from zero.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
            changeState(0);
        }
        bufferPercent = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees the player, so a view attached again needs a new setDataSource.
        release();
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        // Any state but playing stops the progress loop.
        if (newState != 3) {
            handler.removeCallbacks(progressTask);
        }
        if (playStateCallback != null) {
            playStateCallback.onPlayStateChanged(newState);
        }
        if (coverView != null) {
            coverView.onPlayStateChanged(newState);
        }
    }

    private void dispatchProgress(int position, int duration, int percent) {
        if (playStateCallback != null) {
            playStateCallback.onProgressChanged(position, duration, percent);
        }
        if (coverView != null) {
            coverView.onProgressChanged(position, duration, percent);
        }
    }

    private void applyDisplayMode() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        // It returns until both sizes are known; onSizeChanged and the size-change listeners call
        // it again later.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The texture is stretched to the view; scale it back to the video's shape.
        float scaleX = 1f;
        float scaleY = 1f;
        if (displayMode != DisplayMode.STRETCH) {
            float videoRatio = (float) videoWidth / videoHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            boolean wider = videoRatio > viewRatio;
            // Example: a 16:9 video (ratio 1.78) in a square view is wider; FIT gives scaleY = 1 /
            // 1.78 = 0.56, a band across the middle, while FILL takes the else branch, scaleX =
            // 1.78, cutting off the sides.
            if ((displayMode == DisplayMode.FIT) == wider) {
                scaleY = viewRatio / videoRatio;
            } else {
                scaleX = videoRatio / viewRatio;
            }
        }
        Matrix matrix = new Matrix();
        // Scaling about the view's centre puts equal bands or cropping on both sides.
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyDisplayMode();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Kept in a field so that a player made later gets it in setDataSource.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyDisplayMode();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // The player is detached first so it stops drawing to the surface before the surface
            // is freed.
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True lets the TextureView release the SurfaceTexture itself, since nothing here renders
        // to it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
