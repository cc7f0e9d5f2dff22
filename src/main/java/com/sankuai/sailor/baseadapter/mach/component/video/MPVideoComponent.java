/*
 * Bridges a Mach script component to a SailorVideoPlayerView. createView builds the view and links
 * it back to this component, updateAttribute stores script attributes on the view, and the
 * script-callable methods drive playback. Player callbacks come back through
 * dispatchPlayerEvent(int, Bundle), which maps numeric codes to named events and forwards each one
 * only when the script registered that name through addEventListener. Every named event carries
 * one map that includes the current url as videoUrlString. Start needs a url attribute set first,
 * and after stopAndDestroy the player has to be rebuilt by prepare before start has any effect.
 */
package com.sankuai.sailor.baseadapter.mach.component.video;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.d;
import com.sankuai.waimai.machpro.util.f;

/**
 * 视频组件
 */
@SupportJSThread
public class MPVideoComponent extends MPComponent<SailorVideoPlayerView> {
    /**
     * Event names shared by addEventListener, which switches listening on, and the dispatch code,
     * which sends them to the script.
     */
    private static final String VIDEO_PREPARED = "prepared";
    private static final String VIDEO_PLAY_BEGIN = "playBegin";
    private static final String VIDEO_RECEIVE_FIRST_FRAME = "receiveFirstFrame";
    private static final String VIDEO_PAUSED = "paused";
    private static final String VIDEO_PLAY_END = "playEnd";
    private static final String VIDEO_LOOP_ONCE_COMPLETED = "loopOnceCompleted";
    private static final String VIDEO_LOADING = "loading";
    private static final String VIDEO_LOADING_END = "loadingEnd";
    private static final String VIDEO_SEEK_COMPLETE = "seekCompleted";
    private static final String VIDEO_ERROR = "error";
    private static final String VIDEO_PROGRESS = "progress";
    public static final String VIDEO_CACHE_PATH = "DaltaVoVideoCache";    //！视频缓存文件夹相对路径

    // functional event switch
    private boolean isListenPrepared = false;
    private boolean isListenPlayBegin = false;
    private boolean isListenReceiveFirstFrame = false;
    private boolean isListenPaused = false;
    private boolean isListenPlayEnd = false;
    private boolean isListenLoopOnceCompleted = false;
    private boolean isListenLoading = false;
    private boolean isListenLoadingEnd = false;
    private boolean isListenSeekCompleted = false;
    private boolean isListenError = false;
    private boolean isListenProgress = false;

    /**
     * Set by createView and cleared by onDestroy. Every method null-checks it, so calls made after
     * destroy do nothing.
     */
    private SailorVideoPlayerView mVideoView;
    /**
     * Kept here as well as in the view, both to tag each event with videoUrlString and to gate
     * prepare and start on a non-empty url.
     */
    private String mVideoUrl;

    public MPVideoComponent(MPContext instance) {
        super(instance);
    }

    @Override
    public SailorVideoPlayerView createView() {
        SailorVideoPlayerView view = new SailorVideoPlayerView(mMachContext.getContext());
        mVideoView = view;
        // Gives the view a weak back reference, which its player listener uses to deliver events
        // to dispatchPlayerEvent.
        view.attachComponent(this);
        return mVideoView;
    }

    /**
     * Sends the error event only if the script listens for it. A null playMsg yields a map holding
     * just videoUrlString; otherwise errorMsg and errorCode are added.
     */
    private void dispatchErrorEvent(PlayMsg playMsg) {
        if (!isListenError) {
            return;
        }
        MachMap map = new MachMap();
        if (playMsg != null) {
            map.put("errorMsg", playMsg.msg);
            map.put("errorCode", playMsg.code);
        }
        dispatchPlayerEvent(VIDEO_ERROR, map);
    }

    /**
     * 收到播放事件
     */
    public void dispatchPlayerEvent(int event, Bundle param) {
        // Any negative code is treated as an error and the switch is skipped. For example, -5
        // becomes errorCode -5 with errorMsg "error when playing".
        if (event < 0) {
            dispatchErrorEvent(new PlayMsg(event, "error when playing"));
        } else {
            // Non-negative codes map one to one onto named events, and each is gated by its own
            // flag. Codes without a case fall to default and are dropped.
            switch (event) {
                case 2013:
                    if (isListenPrepared) {
                        MachMap map = new MachMap();
                        // The duration is read from the view when the event arrives, so it is the
                        // player's value at that moment, or 0 if there is no player.
                        map.put("videoDuration", mVideoView.getDuration());
                        dispatchPlayerEvent(VIDEO_PREPARED, map);
                    }
                    break;
                case 2004:
                    if (isListenPlayBegin) {
                        dispatchPlayerEvent(VIDEO_PLAY_BEGIN, null);
                    }
                    break;
                case 3011:
                    if (isListenReceiveFirstFrame) {
                        dispatchPlayerEvent(VIDEO_RECEIVE_FIRST_FRAME, null);
                    }
                    break;
                case 2006:
                    if (isListenPlayEnd) {
                        dispatchPlayerEvent(VIDEO_PLAY_END, null);
                    }
                    break;
                case 2007:
                    if (isListenLoading) {
                        dispatchPlayerEvent(VIDEO_LOADING, null);
                    }
                    break;
                case 2014:
                    if (isListenLoadingEnd) {
                        dispatchPlayerEvent(VIDEO_LOADING_END, null);
                    }
                    break;
                case 2019:
                    if (isListenSeekCompleted) {
                        dispatchPlayerEvent(VIDEO_SEEK_COMPLETE, null);
                    }
                    break;
                case 2005:
                    // Progress needs the bundle. A missing key reads as 0 from Bundle.getInt, and
                    // the listen check happens inside dispatchPlayerProgressChanged rather than
                    // here.
                    if (param != null) {
                        dispatchPlayerProgressChanged(param.getInt("EVT_PLAY_PROGRESS_MS"),
                                param.getInt("EVT_PLAY_DURATION_MS"),
                                param.getInt("EVT_PLAYABLE_DURATION_MS"));
                    }
                    break;
                case 6001:
                    if (isListenLoopOnceCompleted) {
                        dispatchPlayerEvent(VIDEO_LOOP_ONCE_COMPLETED, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null param is replaced by a fresh map so that videoUrlString can always be added. The map
     * becomes the single element of the array passed to dispatchEvent.
     */
    private void dispatchPlayerEvent(String eventName, MachMap param) {
        MachArray event = new MachArray();
        if (param == null) {
            param = new MachMap();
        }
        // set videoUrl for identification
        param.put("videoUrlString", mVideoUrl);
        event.add(param);
        dispatchEvent(eventName, event);
    }

    /**
     * 进度回调
     *
     * @param currentTime   当前播放时间
     * @param totalDuration 视频总时长
     * @param totalBuffer   可播放时长
     */
    public void dispatchPlayerProgressChanged(int currentTime, int totalDuration, int totalBuffer) {
        // Builds its own map instead of using dispatchPlayerEvent, so videoUrlString is added here
        // by hand. For example, inputs 3000, 10000 and 5000 become currentPlayTime 3000,
        // videoDuration 10000 and playableDuration 5000.
        if (isListenProgress) {
            MachMap progressObject = new MachMap();
            progressObject.put("currentPlayTime", currentTime);
            progressObject.put("videoDuration", totalDuration);
            progressObject.put("playableDuration", totalBuffer);
            progressObject.put("videoUrlString", mVideoUrl);
            MachArray event = new MachArray();
            event.add(progressObject);
            dispatchEvent(VIDEO_PROGRESS, event);
        }
    }


    /**
     * 绑定事件监听
     */
    @Override
    public void addEventListener(String eventName) {
        // Empty or null names are ignored. A known video name only sets its flag and is not passed
        // on, while any other name goes to the superclass.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case VIDEO_PREPARED:
                isListenPrepared = true;
                break;
            case VIDEO_PLAY_BEGIN:
                isListenPlayBegin = true;
                break;
            case VIDEO_RECEIVE_FIRST_FRAME:
                isListenReceiveFirstFrame = true;
                break;
            case VIDEO_PAUSED:
                isListenPaused = true;
                break;
            case VIDEO_PLAY_END:
                isListenPlayEnd = true;
                break;
            case VIDEO_LOOP_ONCE_COMPLETED:
                isListenLoopOnceCompleted = true;
                break;
            case VIDEO_LOADING:
                isListenLoading = true;
                break;
            case VIDEO_LOADING_END:
                isListenLoadingEnd = true;
                break;
            case VIDEO_SEEK_COMPLETE:
                isListenSeekCompleted = true;
                break;
            case VIDEO_ERROR:
                isListenError = true;
                break;
            case VIDEO_PROGRESS:
                isListenProgress = true;
                break;
            default:
                super.addEventListener(eventName);
                break;
        }
    }

    /**
     * 是否正在播放
     */

    @JSMethod(methodName = "isPlaying")
    @Keep
    public boolean isPlaying() {
        // Returns false when the view is gone after onDestroy, or when the view has no player.
        return mVideoView != null && mVideoView.isPlaying();
    }

    @JSMethod(methodName = "isPlayingAsync")
    @Keep
    @SupportJSThreadMethod
    public void isPlayingAsync(MPJSCallBack callBack) {
        // Gives the same answer as isPlaying, delivered through the callback. With a null callback
        // nothing is computed.
        if (callBack != null) {
            callBack.invoke(mVideoView != null && mVideoView.isPlaying());
        }
    }

    /**
     * 视频宽高信息
     */
    @JSMethod(methodName = "getSize")
    @Keep
    public MachMap getSize() {
        // Without a view the map is empty; with a view but no player, both values are 0.
        MachMap size = new MachMap();
        if (mVideoView != null) {
            size.put("width", mVideoView.getPlayerWidth());
            size.put("height", mVideoView.getPlayerHeight());
        }
        return size;
    }

    @JSMethod(methodName = "getSizeAsync")
    @Keep
    @SupportJSThreadMethod
    public void getSizeAsync(MPJSCallBack callBack) {
        if (callBack != null) {
            MachMap size = new MachMap();
            if (mVideoView != null) {
                size.put("width", mVideoView.getPlayerWidth());
                size.put("height", mVideoView.getPlayerHeight());
            }
            callBack.invoke(size);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the view reference, so later script calls hit the null
        // checks and do nothing.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
    }

    /**
     * 指定视频播放到某个指定位置
     */
    @JSMethod(methodName = "seekTo")
    @Keep
    @SupportJSThreadMethod
    public void seekTo(final int time) {
        f.c(() -> {
            // Negative times are ignored here, and the view checks them again.
            if (mVideoView != null && time >= 0) {
                mVideoView.seekTo(time);
            }
        });
    }


    /**
     * 设置内置样式和属性
     */
    @Override
    public void updateAttribute(String key, Object value) {
        // Empty keys are ignored. After onDestroy every attribute, unknown ones included, is
        // dropped without reaching super.
        if (TextUtils.isEmpty(key) || mVideoView == null) {
            return;
        }
        // Most values are only stored in the view and reach the player at the next prepare or
        // start. Mute and renderMode also apply at once when a player exists.
        switch (key) {
            //视频的起始时间点（下次播放时使用）
            case "startTime":
                mVideoView.setStartTime(d.W(value));
                break;
            case "volume":
                mVideoView.setVolume(d.V(value));
                break;
            // 模块名
            case "biz":
                mVideoView.setBiz(d.e0(value, ""));
                break;
            case "url":
                // The url is stored in both places. If mVideoUrl ends up empty, prepare and start
                // do nothing.
                mVideoUrl = d.e0(value, "");
                mVideoView.setVideoUrl(mVideoUrl);
                break;
            // 视频是否在播放完毕后重新播放
            case "loop":
                boolean enableLoop = d.S(value);
                mVideoView.setLoop(enableLoop);
                break;
            // 是否静音
            case "mute":
                mVideoView.setMute(d.S(value));
                break;
            //业务场景名
            case "scene":
                mVideoView.setScene(d.e0(value, ""));
                break;
            case "progressInterval":
                mVideoView.setProgressInterval(d.W(value));
                break;
            // 画面的填充模式  aspectFill  aspectFit
            case "renderMode":
                // aspectFit gives 0 and aspectFill gives 1. Any other string leaves the current
                // render mode unchanged.
                String renderMode = d.e0(value, "aspectFit");
                if ("aspectFit".equals(renderMode)) {
                    mVideoView.setRenderMode(0);
                } else if ("aspectFill".equals(renderMode)) {
                    mVideoView.setRenderMode(1);
                }
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }


    /**
     * 处于准备状态，属于播放前状态
     */
    @JSMethod(methodName = "prepare")
    @SupportJSThreadMethod
    @Keep
    public void videoPrepare() {
        f.c(() -> {
            // init runs before prepare so that a player freed by stopAndDestroy is rebuilt; when a
            // player already exists, init does nothing. A missing url skips both calls.
            if (mVideoView != null && !TextUtils.isEmpty(mVideoUrl)) {
                mVideoView.init(mMachContext.getContext());
                mVideoView.prepare();
            }
        });
    }

    /**
     * 开始播放
     */
    @JSMethod(methodName = "startPlay")
    @Keep
    @SupportJSThreadMethod
    public void videoStart() {
        f.c(() -> {
            // Start does not rebuild the player, so after stopAndDestroy it has no effect until
            // prepare is called again.
            if (mVideoView != null && !TextUtils.isEmpty(mVideoUrl)) {
                mVideoView.start();
            }
        });
    }

    /**
     * 停止播放
     */
    @JSMethod(methodName = "stopPlay")
    @Keep
    @SupportJSThreadMethod
    public void videoStop() {
        f.c(() -> {
            // Unlike stopAndDestroy, this keeps the player object.
            if (mVideoView != null) {
                mVideoView.stop();
            }
        });
    }

    /**
     * 暂停
     */
    @JSMethod(methodName = "pause")
    @Keep
    @SupportJSThreadMethod
    public void videoPause() {
        f.c(() -> {
            if (mVideoView != null) {
                mVideoView.pause();
                // The player's event codes have no paused case, so the paused event is sent here,
                // right after the player is asked to pause.
                if (isListenPaused) {
                    dispatchPlayerEvent(VIDEO_PAUSED, null);
                }
            }
        });
    }

    /**
     * 继续
     */
    @JSMethod(methodName = "resume")
    @Keep
    @SupportJSThreadMethod
    public void videoResume() {
        f.c(() -> {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        });
    }

    /**
     * 停止播放用于结束
     */
    @JSMethod(methodName = "stopAndDestroy")
    @Keep
    @SupportJSThreadMethod
    public void videoRelease() {
        f.c(() -> {
            // Frees the player but keeps the view and the url, unlike onDestroy. A later prepare
            // can create a new player in the same view.
            if (mVideoView != null) {
                mVideoView.release();
            }
        });
    }
}
