/*
 * A React Native view that hosts an MTVideoPlayerView filling its bounds and forwards source,
 * looping, volume, display mode and cover settings to it. Player callbacks flow back through a
 * PlayerEventListener bound to this view. The listener uses sendStateEvent to push events to
 * JavaScript through the UIManagerModule event dispatcher, keyed by this view's id.
 */
package com.meituan.android.mrn.component.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.DisplayMode;

public class MRNVideoPlayerView extends FrameLayout {
    public final ThemedReactContext reactContext;
    public final MTVideoPlayerView playerView;

    public CoverContainer coverView;
    public String dataSource;
    public static final int DEFAULT_FLAG = 0;

    public MRNVideoPlayerView(@NonNull ThemedReactContext context) {
        super(context);
        reactContext = context;
        playerView = new MTVideoPlayerView(context);
        // Kind 0 makes the listener treat its target as this view, which it casts back when the
        // player reports state or progress.
        playerView.setPlayStateCallback(new PlayerEventListener(this, 0));

        addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setSource(String url, boolean isCache) {
        if (playerView == null) {
            return;
        }
        dataSource = url;
        VideoPlayerParam videoPlayerParam = new VideoPlayerParam(url);
        // Caching is enabled only when it is requested and a context is available; otherwise the
        // URL is set without it.
        if (isCache) {
            Context context = getContext();
            if (context != null){
                videoPlayerParam.enableCache(context);
            }
        }
        playerView.setDataSource(videoPlayerParam);
    }

    public void setRepeat(boolean repeat) {
        playerView.setLooping(repeat);
    }

    public void setVolume(double value) {
        if (playerView != null) {
            // The same value goes to both channels; for example, 0.5 sets left and right volume to
            // 0.5f.
            float volume = (float) value;
            playerView.setVolume(volume, volume);
        }
    }

    public void setDisplayMode(@DisplayMode int displayMode) {
        playerView.setDisplayMode(displayMode);
    }

    public void setCoverView(@Nullable  View cover) {
        if (cover == null) {
            return;
        }
        // A view can have only one parent, so the cover is detached from its current parent before
        // it is wrapped and handed to the player.
        if (cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        coverView = new CoverContainer(reactContext, cover);
        if (playerView != null) {
            playerView.setCoverView(coverView);
        }
    }

    public View getCoverView() {
        // Returns the original cover view rather than the CoverContainer wrapper. It is null until
        // a non-null cover has been set.
        return coverView == null ? null : coverView.getView();
    }

    public static void sendStateEvent(MRNVideoPlayerView videoPlayerView, MRNVideoPlayerEventType eventType) {
        try {
            // Any exception, for example from a missing UI manager module, is only logged at debug
            // level, so it does not propagate back into the player callback.
            videoPlayerView.reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(MRNVideoPlayerEvent.create(videoPlayerView.getId(), eventType, null));
        } catch (Exception e) {
            FLog.d("[MRNVideoPlayerView@notifyStateChanged]", null, e);
        }
    }
}
