/*
 * Turns KS media player events into the proxy's play, error and extra events, and keeps the
 * buffering, seek, loop-restart and first-frame flags on the shared BasePlayerProxy in step. Each
 * onEvent call first logs and reports the raw event and argument, then branches on the event code.
 * State changes (10103) record playerState, start the KS player on prepare unless the proxy is
 * paused, and report prepare, playback start, completion and pause. The first-frame path marks the
 * frame ready, pauses the player again if needed, may resend buffer end, and calls
 * onFirstFrameRendering. The flags are shared with the error listener, which sets
 * boolean_stateFlag, so the order in which the player sends events and errors decides what gets
 * dispatched.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import androidx.camera.camera2.internal.n2;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.sankuai.meituan.player.report.api.PlayerReportListener;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理了KS播放器的事件处理
 */
public final class BasePlayerProxy$2 implements IKSMediaPlayer.OnEventListener {
    /**
     * Owning proxy: every branch reads or writes its flags and sends results through its dispatch
     * methods, so this listener holds no state of its own.
     */
    public final BasePlayerProxy proxy;
    /**
     * The player this listener was built for. onEvent starts or pauses this instance, while the
     * loop check reads proxy.mKSMediaPlayer instead.
     */
    public final IKSMediaPlayer mediaPlayer;

    /**
     * Handles every KS player event. boolean_bizMerged picks one of two near-identical branches: the V2
     * branch never updates playbackState, takes 10005 as its first-frame event and passes 1 to
     * onFirstFrameRendering, while the other branch takes 10200 and passes 2.
     */
    public BasePlayerProxy$2(BasePlayerProxy proxy, IKSMediaPlayer iKSMediaPlayer) {
        this.proxy = proxy;
        this.mediaPlayer = iKSMediaPlayer;
    }

    /**
     * Logging and reporting happen for every event, including codes that fall into a default case
     * and do nothing else.
     */
    @Override
    public final void onEvent(int event, int arg) {
        String format = androidx.appcompat.app.a_2.e(event, arg, "setOnEventListener onEvent what = ", "  extra = ");
        // Final copies captured by the anonymous HashMap initializer below.
        final int finalEvent = event;
        final int finalArg = arg;
        this.proxy.logDebug("BasePlayerProxy", format);
        // Reported under MTVOD_P_A_RECEIVE_EVENT with keys event and reason before any filtering,
        // so ignored codes still show up in the report.
        com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLogWithExtras(this.proxy.sessionId, "MTVOD_P_A_RECEIVE_EVENT", new HashMap<String, Object>() {
            {
                put("event", Integer.valueOf(finalEvent));
                put("reason", Integer.valueOf(finalArg));
            }
        });
        if (this.proxy.boolean_bizMerged) {
            if (event == 701) {
                BasePlayerProxy basePlayerProxy = this.proxy;
                // Buffering start sets boolean_optionFlag and clears boolean_stateFlag, so a later first
                // frame does not re-send buffer end unless the error listener sets boolean_stateFlag
                // again.
                basePlayerProxy.boolean_optionFlag = true;
                basePlayerProxy.boolean_stateFlag = false;
                basePlayerProxy.dispatchPlayEvent(2007, "播放器开始缓冲", null);
            } else if (event == 702) {
                // Once boolean_optionFlag is cleared, a later first frame resends buffer end only
                // if a seek is still marked as pending.
                this.proxy.boolean_optionFlag = false;
                this.proxy.dispatchPlayEvent(2014, "播放器缓冲结束", null);
            } else if (event == 10100) {
                // Seek completion clears seeking here; 10003 and 10004 also clear it, so whichever
                // arrives first ends the seek state.
                this.proxy.seeking = false;
                // 2019 goes straight to eventHandler instead of through dispatchPlayEvent and is
                // skipped when no handler is set; its Bundle carries only EVT_MSG.
                if (this.proxy.eventHandler != null) {
                    Bundle nBundle3 = new Bundle();
                    nBundle3.putString("EVT_MSG", "onSeekComplete");
                    this.proxy.eventHandler.onPlayEvent(this.proxy.streamLakeVodPlayer, 2019, nBundle3);
                }
            } else if (event == 10101) {
                // A looped restart counts as a stop only while looping. boolean_surfaceAttached makes the
                // next 10003 or 10004 event dispatch 2004 if the player is started and not paused.
                if (this.proxy.mKSMediaPlayer != null && this.proxy.mKSMediaPlayer.isLooping()) {
                    this.proxy.boolean_surfaceAttached = true;
                    this.proxy.dispatchPlayEvent(6001, "播放到结尾", null);
                }
            } else if (event == 10103) {
                // playerState takes the raw KS state on every 10103 event, including states that
                // none of the cases below act on.
                this.proxy.playerState = arg;
                if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                    // A paused proxy stays prepared without start(). The request-play time stamp
                    // is reported only when start() is actually called.
                    if (!this.proxy.paused) {
                        PlayerReportListener reportListener = this.proxy.mPlayerReportListener;
                        if (reportListener != null) {
                            reportListener.onPlayerStepTimeStamp(this.proxy.sessionId, "MTVOD_P_A_REQUEST_PLAY_KS_TIME",
                                    System.currentTimeMillis());
                        }
                        this.mediaPlayer.start();
                    }
                    // With the flag on, the reconnect manager is told of success on every prepare,
                    // whether the proxy is paused or not.
                    if (VodFeatureFlags.getInstance().isReconnectSuccessCallbackEnabled()) {
                        this.proxy.mc_reconnectManager.onPlaySucceed();
                    }
                    // With preCreate, 2013 is sent once until boolean_frameState is cleared
                    // elsewhere. Without it, 2013 is sent on every prepare.
                    if (this.proxy.preCreate) {
                        if (!this.proxy.boolean_frameState) {
                            this.proxy.boolean_frameState = true;
                            this.proxy.dispatchPlayEvent(2013, "流信息解析成功", null);
                        }
                    } else {
                        this.proxy.dispatchPlayEvent(2013, "流信息解析成功", null);
                    }
                } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                    this.proxy.onPlayStart(null);
                } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                    this.proxy.dispatchPlayEvent(2006, "正常播放完毕", null);
                } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                    // IS_CALL_PLAYER_PAUSE holds boolean_pendingRestart as text, for example
                    // "false".
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("IS_CALL_PLAYER_PAUSE", "" + this.proxy.boolean_pendingRestart);
                    this.proxy.dispatchPlayEvent(3001, "播放器暂停", hashMap);
                }
            } else if (event == 10114) {
                // The argument becomes the message text; for example, arg 3 sends event 10001 with
                // message "3".
                this.proxy.dispatchPlayEvent(10001, String.valueOf(arg), null);
            } else if (event == 10118) {
                // Block events are reported only when a positive threshold is set and boolean_ksPlayer_dirty
                // is true. Otherwise they are dropped without logging.
                if (this.proxy.videoFrameBlockThreshold > 0 && this.proxy.boolean_ksPlayer_dirty) {
                    this.proxy.logDebug("BasePlayerProxy",
                            n2.a(arg, "KS_MEDIA_PLAYER_EVENT_VIDEO_BLOCK: ", "   mVideoFrameBlockThreshold =  ")
                                    .append(this.proxy.videoFrameBlockThreshold)
                                    .append("   mVideoFrameBlockEventEnable = ").append(this.proxy.boolean_ksPlayer_dirty).toString());
                    // The block cost in arg goes both into the message text and into the int
                    // argument, along with an empty Bundle.
                    Bundle nBundle = new Bundle();
                    this.proxy.dispatchEventWithExtra(android.support.v4.media.a_2.b(arg, "video_block_render::in vod cost="),
                            20071, arg, nBundle);
                }
            } else if (event == 10201) {
                // The decode error is sent at most once until boolean_startState is cleared, and its code
                // is negated: 10201 becomes -10201.
                if (!this.proxy.boolean_startState) {
                    this.proxy.boolean_startState = true;
                    this.proxy.dispatchErrorEvent(-event, arg, "视频解码错误");
                }
            } else {
                // Remaining codes: 10002 falls through only for audio sources, 10003 and 10004
                // handle the end of a seek or a looped restart and then return, 10005 falls
                // through, and all other codes are ignored.
                switch (event) {
                    case 10002:
                        // Audio sources treat 10002 like the first-frame event; any other source
                        // type ignores it.
                        if (this.proxy.sourceFileType != MTVodPlayerConstants.SourceFileType.AUDIO) {
                            return;
                        }
                        break;
                    case 10003:
                    case 10004:
                        this.proxy.seeking = false;
                        // boolean_surfaceAttached is cleared even when no 2004 is sent, so a
                        // restart that arrives while the player is paused or not started is
                        // dropped.
                        if (this.proxy.boolean_surfaceAttached) {
                            this.proxy.boolean_surfaceAttached = false;
                            if (this.proxy.started && !this.proxy.paused) {
                                this.proxy.dispatchPlayEvent(2004, "播放器开始播放", null);
                            }
                        }
                        return;
                    case 10005:
                        break;
                    default:
                        return;
                }
                // From here on, the path is shared by audio 10002 and by 10005.
                this.proxy.boolean_frameReady = true;
                // If the proxy is paused when the frame arrives, the player is paused again; any
                // exception from pause() is swallowed, so the buffer-end check and the first-frame
                // call still run.
                if (this.proxy.paused) {
                    try {
                        this.mediaPlayer.pause();
                    } catch (Exception e) {
                    }
                }
                // Buffer end is sent again only after an error set boolean_stateFlag, and only if
                // buffering or a seek was still in progress.
                if (this.proxy.boolean_stateFlag && (this.proxy.boolean_optionFlag || this.proxy.seeking)) {
                    this.proxy.dispatchPlayEvent(2014, "播放器缓冲结束", null);
                }
                this.proxy.onFirstFrameRendering(1);
            }
        } else if (event == 701) {
            // Same buffering-start handling as the merged branch: set boolean_optionFlag, clear
            // boolean_stateFlag, then send 2007.
            this.proxy.boolean_optionFlag = true;
            this.proxy.boolean_stateFlag = false;
            this.proxy.dispatchPlayEvent(2007, "播放器开始缓冲", null);
        } else if (event == 702) {
            this.proxy.boolean_optionFlag = false;
            this.proxy.dispatchPlayEvent(2014, "播放器缓冲结束", null);
        } else if (event == 10100) {
            this.proxy.seeking = false;
            if (this.proxy.eventHandler != null) {
                Bundle nBundle3 = new Bundle();
                nBundle3.putString("EVT_MSG", "onSeekComplete");
                this.proxy.eventHandler.onPlayEvent(this.proxy.streamLakeVodPlayer, 2019, nBundle3);
            }
        } else if (event == 10101) {
            if (this.proxy.mKSMediaPlayer != null && this.proxy.mKSMediaPlayer.isLooping()) {
                this.proxy.boolean_surfaceAttached = true;
                this.proxy.dispatchPlayEvent(6001, "播放到结尾", null);
            }
        } else if (event == 10103) {
            // Maps KS states to playbackState: preparing 1, prepared 2, playing 3, paused 4,
            // completed 5, error -1. Any other state leaves playbackState unchanged.
            if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
                this.proxy.playbackState = 1;
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                this.proxy.playbackState = 2;
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                this.proxy.playbackState = 3;
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                this.proxy.playbackState = 5;
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                this.proxy.playbackState = 4;
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
                this.proxy.playbackState = -1;
            }
            // playerState is written after playbackState, so both already hold the new state
            // before start() or any dispatch below.
            this.proxy.playerState = arg;
            if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                if (!this.proxy.paused) {
                    PlayerReportListener reportListener = this.proxy.mPlayerReportListener;
                    if (reportListener != null) {
                        reportListener.onPlayerStepTimeStamp(this.proxy.sessionId, "MTVOD_P_A_REQUEST_PLAY_KS_TIME",
                                System.currentTimeMillis());
                    }
                    // start() is called on the listener's own player, not on proxy.mKSMediaPlayer.
                    this.mediaPlayer.start();
                }
                if (VodFeatureFlags.getInstance().isReconnectSuccessCallbackEnabled()) {
                    this.proxy.mc_reconnectManager.onPlaySucceed();
                }
                // Same preCreate rule as the merged branch: 2013 is sent once while
                // boolean_frameState stays set.
                if (this.proxy.preCreate) {
                    if (!this.proxy.boolean_frameState) {
                        this.proxy.boolean_frameState = true;
                        this.proxy.dispatchPlayEvent(2013, "流信息解析成功", null);
                    }
                } else {
                    this.proxy.dispatchPlayEvent(2013, "流信息解析成功", null);
                }
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                this.proxy.onPlayStart(null);
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                this.proxy.dispatchPlayEvent(2006, "正常播放完毕", null);
            } else if (arg == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("IS_CALL_PLAYER_PAUSE", "" + this.proxy.boolean_pendingRestart);
                this.proxy.dispatchPlayEvent(3001, "播放器暂停", hashMap2);
            }
        } else if (event == 10114) {
            this.proxy.dispatchPlayEvent(10001, String.valueOf(arg), null);
        } else if (event == 10118) {
            if (this.proxy.videoFrameBlockThreshold > 0 && this.proxy.boolean_ksPlayer_dirty) {
                this.proxy.logDebug("BasePlayerProxy",
                        n2.a(arg, "KS_MEDIA_PLAYER_EVENT_VIDEO_BLOCK: ", "   mVideoFrameBlockThreshold =  ")
                                .append(this.proxy.videoFrameBlockThreshold)
                                .append("   mVideoFrameBlockEventEnable = ").append(this.proxy.boolean_ksPlayer_dirty).toString());
                Bundle nBundle4 = new Bundle();
                this.proxy.dispatchEventWithExtra(android.support.v4.media.a_2.b(arg, "video_block_render::in vod cost="),
                        20071, arg, nBundle4);
            }
        } else if (event == 10201) {
            // Decode errors are sent at most once here as well, with the code negated to -10201.
            if (!this.proxy.boolean_startState) {
                this.proxy.boolean_startState = true;
                this.proxy.dispatchErrorEvent(-event, arg, "视频解码错误");
            }
        } else {
            // In this branch 10200 is the first-frame code, and 10005 falls to the default case
            // and is ignored.
            switch (event) {
                case 10002:
                    if (this.proxy.sourceFileType != MTVodPlayerConstants.SourceFileType.AUDIO) {
                        return;
                    }
                    break;
                case 10003:
                case 10004:
                    this.proxy.seeking = false;
                    // Only a looped restart (10101) sets this flag, so an ordinary seek end just
                    // clears seeking.
                    if (this.proxy.boolean_surfaceAttached) {
                        this.proxy.boolean_surfaceAttached = false;
                        if (this.proxy.started && !this.proxy.paused) {
                            this.proxy.dispatchPlayEvent(2004, "播放器开始播放", null);
                        }
                    }
                    return;
                case 10200:
                    break;
                default:
                    return;
            }
            // boolean_frameReady is set before the pause attempt, so it stays true even if pause()
            // throws.
            this.proxy.boolean_frameReady = true;
            if (this.proxy.paused) {
                try {
                    this.mediaPlayer.pause();
                } catch (Exception e2) {
                }
            }
            // Example: after an error has set boolean_stateFlag, with seeking true and
            // boolean_optionFlag false, 2014 is sent again. Without a prior error, or after a 701
            // has cleared the flag, it is skipped.
            if (this.proxy.boolean_stateFlag && (this.proxy.boolean_optionFlag || this.proxy.seeking)) {
                this.proxy.dispatchPlayEvent(2014, "播放器缓冲结束", null);
            }
            // Reports the rendered first frame, tagging this path with 2.
            this.proxy.onFirstFrameRendering(2);
        }
    }
}
