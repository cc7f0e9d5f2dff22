package com.meituan.android.dynamiclayout.widget.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.nvnetwork.VodVideoViewWrapper;
import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view a VideoComponent mounts: a poster image over the player view of a VodVideoViewWrapper.
 * The node's render config decides what plays; commands from events run through
 * VideoCommandRunnable on the main thread.
 */
public class VideoForLitho extends FrameLayout {

    public enum VideoOperateState {
        START,
        PAUSE,
        STOP,
        RELEASE
    }

    /**
     * Told by the player view about its events (event 2009).
     */
    public interface VideoEventCallback {
        void onVideoEvent(MTFlexBoxVodVideoView view);
    }

    /**
     * Ties commands to the view that owns them.
     */
    public static final class VideoLithoHolder {
        public final VideoForLitho this$0;

        public VideoLithoHolder(VideoForLitho owner) {
            this.this$0 = owner;
        }
    }

    /**
     * Follows the player's state codes: 3 hides the poster; 0, 4, 6 and -1 stop the progress reports.
     */
    public static final class PlayStateHandler extends PlayStateListener {
        public final VideoForLitho this$0;

        public PlayStateHandler(VideoForLitho owner) {
            this.this$0 = owner;
        }

        @Override
        public void onPlayStateChanged(int state, PlayError playError) {
            if (state == 3) {
                this$0.hidePoster();
            } else if (state == 0 || state == 4 || state == 6 || state == -1) {
                this$0.stopProgress();
            }
        }

        public void onProgress(int position, int duration) {
            VideoNode node = this$0.videoNode;
            if (node != null) {
                this$0.sendAction(node.getPlayProgressAction(), position, duration);
            }
        }
    }

    public VideoRenderConfig renderConfig;
    public VideoOperateState operateState;
    public final VideoLithoHolder playerController;
    public VodVideoViewWrapper player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressRunnable;
    public ImageView posterView;
    public boolean stopRequested;
    public boolean playerStopped;
    public boolean started;
    public boolean prepared;
    public DynamicLayoutController layoutController;
    public ImageLoader imageLoader;
    public VideoNode videoNode;

    public VideoForLitho(ComponentContext context) {
        super(context);
        playerController = new VideoLithoHolder(this);
        posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports the position each second while the video plays.
                if (isPlayerReady() && player.isPlaying()) {
                    PlayStateHandler stateHandler = new PlayStateHandler(VideoForLitho.this);
                    stateHandler.onProgress(player.getPosition(), player.getDuration());
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    public void setLayoutController(DynamicLayoutController layoutController) {
        this.layoutController = layoutController;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * The component keeps the node as an Object; it is always the VideoNode it was built from.
     */
    public void setVideoNode(Object videoNode) {
        this.videoNode = (VideoNode) videoNode;
    }

    /**
     * Keeps the config, hands its settings to the player and loads the poster. With autoPlay the
     * video starts at once.
     */
    public void setData(VideoRenderConfig config) {
        renderConfig = config;
        if (config == null || TextUtils.isEmpty(config.url)) {
            return;
        }
        if (player == null) {
            player = new VodVideoViewWrapper(getContext());
            addView(player.getView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            player.setPlayStateListener(new PlayStateHandler(this));
        }
        player.setDataSourceUrl(config.url);
        player.setDisplayModeValue(config.scaleMode);
        player.setLooping(config.looping || config.repeat);
        player.setMuted(config.mute);
        if (config.volume >= 0) {
            player.setVolume(config.volume, config.volume);
        }
        player.setStartSeekPositionMs(config.startPosition);
        prepared = true;
        if (!TextUtils.isEmpty(config.posterImage) && imageLoader != null) {
            imageLoader.loadImage(config.posterImage, getWidth(), getHeight(), new VideoImageLoadCallback(this));
        }
        if (config.autoPlay) {
            start();
        }
    }

    public boolean isPlayerReady() {
        return player != null;
    }

    public void start() {
        if (!isPlayerReady()) {
            return;
        }
        operateState = VideoOperateState.START;
        stopRequested = false;
        playerStopped = false;
        // The view plays from the start after a stop or error and resumes otherwise.
        player.resume();
        started = true;
        if (videoNode != null) {
            sendAction(videoNode.getStartAction(), player.getPosition(), player.getDuration());
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void stopProgress() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Sends the node's stop action for the video named by tag.
     */
    public void notifyStop(String tag) {
        if (videoNode != null) {
            sendAction(videoNode.getSendStopAction(), tag);
        }
    }

    /**
     * Sends the node's end action with the reason the video ended.
     */
    public void reportVideoEnd(String reason) {
        if (videoNode != null) {
            sendAction(videoNode.getEndAction(), reason);
        }
    }

    /**
     * Stops the player and shows the poster again; the view can be started anew.
     */
    public void reset() {
        stopProgress();
        if (isPlayerReady() && !playerStopped) {
            player.stop();
            playerStopped = true;
        }
        operateState = VideoOperateState.STOP;
        started = false;
        if (posterView != null) {
            posterView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        stopProgress();
        operateState = VideoOperateState.RELEASE;
        if (isPlayerReady()) {
            player.release();
        }
        started = false;
        prepared = false;
        if (posterView != null) {
            posterView.setVisibility(View.VISIBLE);
        }
    }

    void hidePoster() {
        if (posterView != null) {
            posterView.setVisibility(View.GONE);
        }
    }

    void sendAction(String action, Object... values) {
        if (TextUtils.isEmpty(action) || layoutController == null) {
            return;
        }
        Event2 event = new Event2(action, EventScope.PAGE, getContext());
        JSONObject data = new JSONObject();
        try {
            if (renderConfig != null) {
                data.put("videoId", renderConfig.extraText);
            }
            if (values.length == 2 && values[0] instanceof Integer) {
                data.put("position", values[0]);
                data.put("duration", values[1]);
            } else if (values.length == 1) {
                data.put("value", values[0]);
            }
        } catch (JSONException ignored) {
        }
        event.data = data;
        layoutController.dispatchEvent(event);
    }
}
