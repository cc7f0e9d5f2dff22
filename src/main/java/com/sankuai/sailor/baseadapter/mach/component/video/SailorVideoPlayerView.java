/*
 * Wraps an MTVodPlayer inside an MTVodPlayerView container and exposes it through
 * IVideoPlayerView. Most setters only store values in fields; updatePlayer pushes them to the
 * player and runs at the start of both prepare and start, so settings made in between take effect
 * only then. The constructor creates the player, and after release, init creates a new one. Play
 * events flow back through a weak reference to the owning MPVideoComponent.
 */
package com.sankuai.sailor.baseadapter.mach.component.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dianping.nvnetwork.tnold.zip.ZipHelper;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.PlayerOptions;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerFactory;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 视频播放器容器，负责渲染和视频播放管理
 */
public class SailorVideoPlayerView extends MTVodPlayerView implements IVideoPlayerView {
    private static final String DEFAULT_BIZ = "sailor";
    private static final String DEFAULT_SCENE = "native";

    /**
     * Weak so that the view does not keep the component alive. Once the component is gone, player
     * events are dropped in dispatchPlayerEvent.
     */
    private WeakReference<MPVideoComponent> mWeakComponent;
    private String mBiz = DEFAULT_BIZ;
    private String mScene = DEFAULT_SCENE;
    private boolean mLoop = false;
    /**
     * Starts muted, so sound plays only after mute is set to false.
     */
    private boolean mMute = true;
    // 最小值为100ms
    private int mProgressInterval = 1000;
    private int mStartTime = 0;
    // 渲染模式，0 为 aspectFit，1 为 aspectFill
    private int mRenderMode = 0;
    private float mRate = 1.0f;
    private float mVolume = 1.0f;
    private Map<String, String> mExtensionInfo = null;
    /**
     * A single options object is reused across calls and updated in place by updateConfig.
     */
    private PlayerOptions mPlayConfig = null;

    private String mVideoUrl;
    /**
     * Null before creation and after release. Every player call checks for null first, so those
     * calls do nothing then.
     */
    private MTVodPlayer mMTVodPlayer;

    /**
     * 视频组件的功能回调整理
     */
    private void dispatchPlayerEvent(int event, Bundle param) {
        if (getComponent() != null) {
            getComponent().dispatchPlayerEvent(event, param);
        }
    }

    public void attachComponent(MPVideoComponent component) {
        mWeakComponent = new WeakReference<>(component);
    }

    public MPVideoComponent getComponent() {
        return mWeakComponent == null ? null : mWeakComponent.get();
    }


    public SailorVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        // Creates a player only when none exists, so repeated init calls do nothing. Creation is
        // also skipped when ZipHelper reports the context as finished.
        if (mMTVodPlayer == null && !ZipHelper.isContextFinished(context)) {
            // Removes any child views before setView(this) attaches the new player to this
            // container.
            removeAllViews();
            mMTVodPlayer = VodPlayerFactory.createPlayer(context, DEFAULT_BIZ);
            mMTVodPlayer.setView(this);

            mMTVodPlayer.setEventListener(new PlayerListener() {
                @Override
                public void onPlayEvent(VodPlayer player, int event, Bundle param) {
                    dispatchPlayerEvent(event, param);
                }

                @Override
                public void onNetStatus(VodPlayer player, Bundle netBundle) {

                }


            });
        }
    }

    private PlayerOptions updateConfig() {
        if (mPlayConfig == null) {
            mPlayConfig = new PlayerOptions();
        }
        mPlayConfig.setPriority(mProgressInterval);

        // When getParams returns null, a new map is used instead. In either case keepLastFrame is
        // set to true.
        HashMap<String, Object> params = mPlayConfig.getParams();
        if (params == null) {
            params = new HashMap<>();
        }
        // 保持最后一帧画面
        params.put("keepLastFrame", true);
        mPlayConfig.setParams(params);
        return mPlayConfig;
    }

    private void updatePlayer() {
        if (mMTVodPlayer == null) {
            return;
        }
        mMTVodPlayer.setStartTime(mStartTime);
        mMTVodPlayer.setLoop(mLoop);
        mMTVodPlayer.setRate(mRate);
        mMTVodPlayer.setPlayerOptions(updateConfig());
        // 业务名称/场景名称
        if (mExtensionInfo == null) {
            mExtensionInfo = new HashMap<>();
        }
        if (!TextUtils.isEmpty(mBiz) && !TextUtils.isEmpty(mScene)) {
            mExtensionInfo.put("MTVOD_PLAYER_MODULE_NAME", mBiz + "_" + mScene);
        }

        // Calling these setters re-applies the stored values to the player. Mute goes before
        // volume because setVolume pushes only when unmuted: with mute false and volume 0.5, 0.5
        // is sent; with mute true, the player's volume is left as it was.
        setRenderMode(mRenderMode);
        setMute(mMute);
        setVolume(mVolume);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isPlaying() {
        if (mMTVodPlayer != null) {
            return mMTVodPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getDuration() {
        return mMTVodPlayer != null ? mMTVodPlayer.getDuration() : 0;
    }


    @Override
    public int getPlayerHeight() {
        return mMTVodPlayer != null ? mMTVodPlayer.getHeight() : 0;
    }

    @Override
    public int getPlayerWidth() {
        return mMTVodPlayer != null ? mMTVodPlayer.getWidth() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (mMTVodPlayer != null && position >= 0) {
            mMTVodPlayer.setPlayMode(position);
        }
    }

    @Override
    public void setBiz(String biz) {
        mBiz = biz;
    }


    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
    }


    @Override
    public void setProgressInterval(int interval) {
        // 限制最快频率
        mProgressInterval = Math.max(100, interval);
    }

    @Override
    public void setRate(float rate) {
        // 限制倍数区间
        mRate = Math.max(0f, Math.min(rate, 6.0f));

    }

    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        if (mMTVodPlayer != null) {
            mMTVodPlayer.setRenderMode(renderMode);
        }
    }

    @Override
    public void setScene(String scene) {
        mScene = scene;
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        if (mMTVodPlayer != null) {
            mMTVodPlayer.setMute(mute);
        }
    }

    @Override
    public void setStartTime(int startTime) {
        // 起始时间不小于 0
        mStartTime = Math.max(0, startTime);
    }

    @Override
    public void setVolume(float volume) {
        // 限制volume区间
        mVolume = Math.max(0f, Math.min(1.0f, volume));
        if (mMTVodPlayer != null && !mMute) {
            mMTVodPlayer.setVolume(mVolume);
        }
    }

    @Override
    public void start() {
        // Settings are pushed first so that the play call uses the latest stored values together
        // with the current url.
        updatePlayer();
        if (mMTVodPlayer != null) {
            mMTVodPlayer.play(mVideoUrl);
        }
    }

    @Override
    public void prepare() {
        updatePlayer();
        if (mMTVodPlayer != null) {
            mMTVodPlayer.prepareSource(mVideoUrl);
        }
    }


    @Override
    public void pause() {
        if (mMTVodPlayer != null) {
            mMTVodPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mMTVodPlayer != null) {
            mMTVodPlayer.resume();
        }
    }

    @Override
    public void stop() {
        if (mMTVodPlayer != null) {
            mMTVodPlayer.stopPlay();
        }
    }

    @Override
    public void release() {
        if (mMTVodPlayer != null) {
            // Stops before releasing and then clears the field, so a second call does nothing and
            // init can build a new player. The view's children are removed as well.
            mMTVodPlayer.stopPlay();
            mMTVodPlayer.release();
            mMTVodPlayer = null;
            removeAllViews();
        }
    }


}
