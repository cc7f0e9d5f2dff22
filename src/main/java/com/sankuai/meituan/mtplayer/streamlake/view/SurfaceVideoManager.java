/*
 * Holds the video surface for an IKSMediaPlayer and places a ScaleTextureView inside whichever
 * MTVodPlayerView it is given. Each player view gets one texture view, cached in a map, so
 * returning to an earlier view reuses its texture view and reapplies the stored size, aspect and
 * scaling mode. A VideoSurfaceListener on each texture view wraps the platform SurfaceTexture in a
 * Surface and calls attachSurface to hand it to the player, either directly or on a new thread
 * when deferred rendering is on. releaseSurface frees the Surface and SurfaceTexture and empties
 * the cache.
 */
package com.sankuai.meituan.mtplayer.streamlake.view;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Objects;
import java.util.WeakHashMap;

public final class SurfaceVideoManager {
    public boolean active;
    /**
     * True only when setPlayerView replaces an earlier, different view; VideoSurfaceListener reads
     * it to decide whether the kept SurfaceTexture may be bound again.
     */
    public boolean viewChanged;
    public MTVodPlayerView playerView;
    public int videoWidth;
    public int videoHeight;
    public int aspectNumerator;
    public int aspectDenominator;
    /**
     * Manager-level mode (0 fit, 1 fill) kept so it can be reapplied to a newly current texture
     * view.
     */
    public int scalingMode;
    public ScaleTextureView textureView;
    /**
     * Volatile because, with deferred render, attachSurface reads these fields on a newly started
     * thread.
     */
    public volatile SurfaceTexture surfaceTexture;
    public volatile Surface surface;

    public boolean deferredRender;

    public volatile IKSMediaPlayer mediaPlayer;

    /**
     * Maps each player view to its ScaleTextureView, so going back to a view reuses that view's
     * texture view instead of adding another.
     */
    public final WeakHashMap viewTextureMap = new WeakHashMap();

    public final void setDisplayOpaque(boolean opaque) {
        if (this.textureView != null) {
            this.textureView.setDisplayOpaque(opaque);
        }
    }

    /**
     * Values are stored even without a texture view, so applySizeSettings can push them once one
     * exists.
     */
    public final void setVideoSizeAndAspect(int width, int height, int sarNum, int sarDen) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.aspectNumerator = sarNum;
        this.aspectDenominator = sarDen;
        if (this.textureView != null) {
            this.textureView.setVideoSize(this.videoWidth, this.videoHeight);
            this.textureView.setAspectRatio(this.aspectNumerator, this.aspectDenominator);
        }
    }

    /**
     * Maps manager modes to ScaleTextureView modes: 0 becomes 1 (fit) and 1 becomes 2 (fill and
     * crop); other values are stored but leave the view's mode as it was.
     */
    public final void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
        if (this.textureView != null) {
            // 0: 等比完整显示，1: 等比铺满并裁剪
            if (scalingMode == 0) {
                this.textureView.setVideoScalingMode(1);
            } else if (scalingMode == 1) {
                this.textureView.setVideoScalingMode(2);
            }
        }
    }

    public final void onReset() {
    }

    public final ScaleTextureView getTextureView() {
        return this.textureView == null ? null : this.textureView;
    }

    public final int getVideoHeight() {
        return this.videoHeight;
    }

    public final int getVideoWidth() {
        return this.videoWidth;
    }

    public final void setMediaPlayer(IKSMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public final void enableDeferredRender() {
        this.deferredRender = true;
    }

    /**
     * Null is ignored, and passing the current view again does nothing. The first view counts as
     * changed but leaves viewChanged false, so its surface listener may still reuse a kept
     * texture.
     */
    public final void setPlayerView(MTVodPlayerView playerView) {
        if (playerView != null) {
            boolean changed;
            if (this.playerView == null) {
                this.viewChanged = false;
                changed = true;
            } else {
                changed = this.playerView != playerView;
                this.viewChanged = changed;
            }
            if (changed) {
                // A cached texture view is already a child of that player view, so it is only made
                // current and given the stored settings.
                if (this.viewTextureMap.containsKey(playerView)) {
                    this.textureView = (ScaleTextureView) this.viewTextureMap.get(playerView);
                    this.playerView = playerView;
                    this.applySizeSettings();
                } else {
                    this.playerView = playerView;
                    this.playerView.setClipChildren(true);
                    this.textureView = new ScaleTextureView(this.playerView.getContext());
                    this.viewTextureMap.put(this.playerView, this.textureView);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    this.textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
                    // Settings go in before addView, so the first measure after attaching already
                    // knows the video size and mode.
                    this.applySizeSettings();
                    // WRAP_CONTENT with centered gravity lets ScaleTextureView size itself from
                    // the scaled video on any axis the player view does not fix, and keeps it
                    // centered.
                    this.playerView.addView(this.textureView, params);
                    this.textureView.requestLayout();
                    this.playerView.requestLayout();

                    boolean isDebug = LiveEngineManager.getInstance().isDebug();
                    // In debug mode a translucent red text label is added near the top-left of the
                    // player view.
                    if (isDebug) {
                        TextView textView = new TextView(playerView.getContext());
                        textView.setText("快手");
                        textView.setBackgroundColor(Color.argb(64, 255, 0, 0)); // 半透明红色，透明度为0.25
                        textView.setTextSize(14); // 设置文字大小
                        textView.setPadding(8, 8, 8, 8); // 设置内边距
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params2.topMargin = 40;
                        params2.leftMargin = 240;
                        textView.setTextColor(Color.WHITE);
                        playerView.addView(textView, params2);
                    }
                }
            }
        }
    }

    public final synchronized void updateSurface() {
        attachSurface();
    }

    /**
     * Synchronized so a direct call and the deferred-render thread never interleave. The player is
     * read once into a local, so a concurrent setMediaPlayer cannot swap it between the null check
     * and the call; after releaseSurface the surface passed is null.
     */
    public final synchronized void attachSurface() {
        IKSMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setSurface(this.surface);
            Objects.toString(this.surface);
        }
    }

    /**
     * Only positive values are pushed, so zeros from before the video is known do not overwrite a
     * texture view's settings; the scaling mode is always reapplied. Needs textureView to be set.
     */
    public final void applySizeSettings() {
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            this.textureView.setVideoSize(this.videoWidth, this.videoHeight);
        }
        if (this.aspectDenominator > 0 && this.aspectNumerator > 0) {
            this.textureView.setAspectRatio(this.aspectNumerator, this.aspectDenominator);
        }
        this.setScalingMode(this.scalingMode);
    }

    /**
     * Only marks the manager inactive; the Surface and SurfaceTexture stay until releaseSurface.
     */
    public final void stopPlayback(VodConfig request) {
        VodFeatureFlags.getInstance().isPlaceholderSurfaceEnabled();
        this.active = false;
    }

    /**
     * Releases the Surface before the SurfaceTexture it wraps and nulls both, then empties the
     * cache. playerView is kept, so passing the same view again afterwards counts as unchanged and
     * adds no texture view.
     */
    public final void releaseSurface() {
        try {
            Surface localSurface = this.surface;
            if (localSurface != null) {
                localSurface.release();
                this.surface = null;
            }
            if (surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
            this.viewTextureMap.clear();
        } catch (Exception localException) {
        }

        try {
            this.onReset();
        } catch (Exception localException) {
        }
    }
}
