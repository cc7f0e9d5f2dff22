/*
 * Wraps an IKSMediaPlayer behind the VodPlayer interface. It builds the native player lazily from
 * feature flags and A/B settings, and it keeps volume, loop, mute, rate and start time so they can
 * be applied once a player exists. Player callbacks are turned into Bundle events for a
 * PlayerEventRelay. Playback goes through addSource or resume into startInternal, which either
 * starts a prepared player or builds one with internalCreatePlayer and calls prepareAsync, then
 * starts the NetStatusMonitor whose tick reaches the subclass's onPlayerReady. stop and release
 * tear the player down and null it through resetPlaybackState, so the next start builds a fresh
 * instance.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.PlayerUtils;
import com.dianping.nvtunnelkit.ext.DownloadListener;
import com.dianping.nvtunnelkit.logger.NetUtils;
import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerBuilder;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerVideoContext;
import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.meituan.android.yoda.activity.MainThreadTask;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.mtplayer.streamlake.view.ScaleTextureView;
import com.sankuai.meituan.mtplayer.streamlake.view.SurfaceVideoManager;
import com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils;
import com.sankuai.meituan.player.report.api.PlayerReportListener;
import com.sankuai.meituan.player.vodlibrary.AbTestConfigs;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.PlayerEventRelay;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants.SourceFileType;
import com.sankuai.meituan.player.vodlibrary.PlayerInfo;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.PlayerOptions;
import com.sankuai.meituan.player.vodlibrary.ProgressTimer;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.manager.PlayerPoolManager;
import com.sankuai.meituan.player.vodlibrary.utils.VodLogger;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BasePlayerProxy implements VodPlayer {
    /**
     * Shared by all instances and unboxed when read, so it must stay non-null; the static block
     * sets it to FALSE. When true, the next build with buffer options gets the short first-block
     * buffer values and flips it back to false, so each time it is set it affects one build.
     */
    public static Boolean static_firstBlock_cardinality;
    // number of players created with the forced ffmpeg decoder; wraps back to 0 after 10
    public static int forceFfmpegCount;
    public boolean boolean_bizMerged;
    /**
     * Null until internalCreatePlayer builds it and null again after resetPlaybackState. Readers
     * copy it into a local before the null test, so a reset on another thread cannot null it
     * between the test and the call.
     */
    public volatile IKSMediaPlayer mKSMediaPlayer;
    /**
     * Set by onFirstFrameRendering; onPlayStart sends its events only once this and started are
     * both true.
     */
    public volatile boolean boolean_frameReady;
    public volatile boolean boolean_ksPlayer_dirty;
    public PlayerEventRelay eventHandler;
    /**
     * Passed as the source player in every onPlayEvent dispatched from this class.
     */
    public final StreamLakeVodPlayer streamLakeVodPlayer;
    public final NetStatusMonitor healthMonitor;
    public final ProgressTimer progressPoller;
    public final ReconnectManager mc_reconnectManager;
    public final LifecycleBinder lifecycleBinder;
    public final SurfaceVideoManager surfaceManager;
    public final PlayerReportListener mPlayerReportListener;
    public final Context appContext;
    /**
     * Read once from the player pool's cache state; it decides whether resetPlaybackState may keep
     * the first-frame and surface flags.
     */
    public final boolean preCreate;
    /**
     * When set, internalCreatePlayer asks the report listener for this session's tint tags and
     * passes non-empty ones to the builder.
     */
    public final boolean preDecodeRunFrame;
    public final String mBusinessType;
    public SourceFileType sourceFileType;
    /**
     * Taken from the VodConfig in setFrameListener. It keys step timestamps and logs, and its
     * finished mark gates the pre-codec statistics in getStatistics.
     */
    public volatile MTVodPlayer sessionId;
    public String manifestUrl;
    /**
     * Bound to the main looper so runOnMainThread can post work from any thread.
     */
    public final Handler mainHandler;
    /**
     * While true, internalCreatePlayer skips the pre-decoder setup.
     */
    public boolean boolean_preDecodeConfigured;
    /**
     * Set by pause and cleared by getIntOption, startInternal and resetPlaybackState.
     */
    public boolean boolean_pendingRestart;
    /**
     * 视频帧阻塞阈值，0表示不启用
     */
    public final int videoFrameBlockThreshold;
    /**
     * URL of the current source. resume stops early when it is empty, and logDebug appends it to
     * every log line.
     */
    public String d_playUrl;
    /**
     * Applied through seekAtStart only when positive and only when a new player is built.
     */
    public int startTime;
    public volatile boolean started;
    /**
     * -1 means never set: internalCreatePlayer then skips setVolume, and setMute falls back to
     * full volume.
     */
    public float volume;
    public boolean looping;
    public boolean muted;
    public volatile float rate;
    /**
     * Set by seekTo and cleared when dispatchPlayEvent sends event 2004 or 2019.
     */
    public boolean seeking;
    /**
     * While true, setVolume and setMute only store their values; startInternal clears it and then
     * reapplies mute so the stored volume reaches the player.
     */
    public volatile boolean paused;
    /**
     * Starts at, and is reset to, the IDLE constant. resume retries playback when it holds the
     * ERROR constant, and getDebugInfo maps it to a status label.
     */
    public volatile int playerState;
    /**
     * Returned by getStatus; stop resets it to 0.
     */
    public volatile int playbackState;
    public VodConfig f_playerConfig;
    public boolean boolean_surfaceAttached;
    public boolean boolean_frameState;
    public boolean boolean_startState;
    public boolean boolean_optionFlag;
    public boolean boolean_stateFlag;
    public boolean displayOpaque;
    public int renderMode;
    /**
     * 0 leaves decoder choice to the player. 2 is set on the forced ffmpeg path, and it also keeps
     * the pre-decoder block from running.
     */
    public int forceDecodeType;
    public String playerErrorMsg;
    /**
     * Guards the check-and-set of firstFrame_notified, so the 3011 event goes out once even if
     * first-frame callbacks race.
     */
    public final Object surface_lock;
    /**
     * Pre-codec results parsed once from the player's JSON in getStatistics and copied into every
     * later PlayerInfo. playInfo_preCodecJson, once non-empty, marks that parsing was done.
     */
    public boolean playInfo_supportDecoderPreCreate;
    public boolean playInfo_isBuildAvformatSuccess;
    public int playInfo_buildAvformatFailedReason;
    public long playInfo_buildAvformatCostTime;
    public boolean playInfo_isNeedDecoderReset;
    public int playInfo_decoderResetReason;
    public String playInfo_preCodecJson;
    //是否使用KS265解析首帧
    public boolean mIsKS265Open;
    // 是否开关 pre decode解析首帧
    public boolean is_pre_decoderv2;
    /**
     * Feature flag read in the constructor. Together with a non-empty pre_create_decoder and
     * extraData it opens the pre-decoder block in internalCreatePlayer, but the decoder is
     * configured only when is_pre_decoderv2 is also true.
     */
    public boolean pre_decode_v2;
    /**
     * Decoder name and codec extra data for the pre-decoder. Both start empty and setPlayerOptions
     * empties them again.
     */
    public String pre_create_decoder;
    public String extraData;
    /**
     * Flipped to true under surface_lock the first time onFirstFrameRendering reaches the notify
     * step.
     */
    public volatile boolean firstFrame_notified;
    /**
     * Once true, onFirstFrameRendering only marks the frame ready and returns. resetPlaybackState
     * clears it unless render state is kept.
     */
    public boolean rendered_firstFrame;
    /**
     * Makes onPlayStart follow the first 2004 event with a 2003 event; resetPlaybackState sets it
     * back to true.
     */
    public volatile boolean mIsFirstPlay;
    /**
     * Tick listener handed to the health monitor in startInternal.
     */
    public final NetStatusMonitor.StatusListener prepare_callback;

    /**
     * Defaults are set first, then setFrameListener runs before the helpers are built, so
     * sessionId and the force-render flag are ready for them. Feature flags are read once here, so
     * later flag changes only affect new instances.
     */
    public BasePlayerProxy(Context context, String businessType, StreamLakeVodPlayer streamLakeVodPlayer, VodConfig vodConfig) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A volume of -1 marks it as unset; see the volume field.
        this.volume = -1.0f;
        this.looping = false;
        this.muted = false;
        this.rate = 1.0f;
        this.mIsFirstPlay = true;
        this.playerErrorMsg = "";
        this.displayOpaque = true;
        this.playerState = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
        this.playbackState = 0;
        this.surface_lock = new Object();
        this.pre_decode_v2 = false;
        this.is_pre_decoderv2 = false;
        this.pre_create_decoder = "";
        this.extraData = "";
        this.playInfo_preCodecJson = "";
        this.mIsKS265Open = false;
        this.boolean_pendingRestart = false;
        ReconnectCallback reconnectCallback = new ReconnectCallback(this);
        // Forwards each tick to onPlayerReady, but only once setEventListener has supplied a
        // relay; until then ticks are dropped.
        this.prepare_callback = new NetStatusMonitor.StatusListener() {
            @Override
            public final void onTick() {
                final BasePlayerProxy basePlayerProxy = BasePlayerProxy.this;
                final PlayerEventRelay eventHandler = basePlayerProxy.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                basePlayerProxy.onPlayerReady(eventHandler);
            }
        };
        this.mBusinessType = businessType;
        // Only the application context is kept, so the proxy does not hold the caller's context
        // beyond the binder.
        this.appContext = context.getApplicationContext();
        this.streamLakeVodPlayer = streamLakeVodPlayer;
        this.setFrameListener(vodConfig);
        this.healthMonitor = new NetStatusMonitor();
        this.progressPoller = new ProgressTimer(this);
        this.mc_reconnectManager = new ReconnectManager(reconnectCallback);
        this.lifecycleBinder = new LifecycleBinder(context);
        this.lifecycleBinder.setReleased(false);
        this.surfaceManager = new SurfaceVideoManager();
        this.surfaceManager.stopPlayback(vodConfig);
        // Deferred surface setting applies only when the async-surface flag is on and the business
        // type is exactly "MTNativeShortVideo".
        if (VodFeatureFlags.getInstance().isSetVideoSurfaceAsync() && "MTNativeShortVideo".equals(businessType)) {
            this.surfaceManager.enableDeferredRender();
        }
        this.mPlayerReportListener = com.bumptech.glide.load.engine.e.c();
        this.preCreate = PlayerPoolManager.getInstance().isCacheReady();
        this.videoFrameBlockThreshold = VodFeatureFlags.getInstance().getVideoFrameBlockThreshold();
        this.pre_decode_v2 = VodFeatureFlags.getInstance().isPreDecoderV2Enabled();
        this.is_pre_decoderv2 = VodFeatureFlags.getInstance().isPreDecoderUnFirstV2Enabled();
        this.preDecodeRunFrame = VodFeatureFlags.getInstance().isVodTintTagsEnabled();
        this.mIsKS265Open = VodFeatureFlags.getInstance().isTsFindStreamInfoUseKs265();
    }

    /**
     * Builds the native player only when none exists. The steps after the build block run on every
     * call, so calling it with a live player just re-applies pre-decoder settings, volume, loop,
     * mute and rate.
     */
    public final void internalCreatePlayer(String playUrl, String manifestUrl) {
        runOnMainThread(new MainThreadTask(this, 1));
        if (this.mPlayerReportListener != null) {
            this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_CREATE_KS_PLAYER_TIME", System.currentTimeMillis());
        }
        if (this.mKSMediaPlayer == null) {
            final KSMediaPlayerBuilder kSMediaPlayerBuilder = new KSMediaPlayerBuilder(this.appContext);
            final int nativeLogLevel = HornConfigManager.getLogLevel();
            // A negative level from config leaves the builder's own native log level.
            if (nativeLogLevel >= 0) {
                kSMediaPlayerBuilder.setNativeLogLevel(nativeLogLevel);
            }
            // A null or empty manifest means a plain URL source; otherwise the manifest is used
            // and playUrl is ignored.
            if (TextUtils.isEmpty(manifestUrl)) {
                kSMediaPlayerBuilder.setDataSource(playUrl);
            } else {
                kSMediaPlayerBuilder.setKwaiManifest(manifestUrl);
            }
            boolean hornEnabled = false;
            kSMediaPlayerBuilder.setStartPlayType(0);
            kSMediaPlayerBuilder.setEnableFirstFrameForceRender(true);
            if (this.preDecodeRunFrame) {
                final PlayerReportListener reportListener = com.bumptech.glide.load.engine.e.c();
                if (reportListener != null) {
                    final String vodTintTags = reportListener.getVodTintTags(this.sessionId);
                    if (!TextUtils.isEmpty(vodTintTags)) {
                        kSMediaPlayerBuilder.setVodTintTags(vodTintTags);
                    }
                }
            }
            // Default category options apply to all business types; the bid options below are
            // looked up per business type. Empty lists are not passed.
            final List defaultConfigList = VodFeatureFlags.getInstance().getDefaultConfigList();
            if (defaultConfigList != null && !defaultConfigList.isEmpty()) {
                kSMediaPlayerBuilder.setVodCategoryOptions(defaultConfigList);
            }
            final List configList = VodFeatureFlags.getInstance().getConfigList(this.mBusinessType);
            if (configList != null && !configList.isEmpty()) {
                kSMediaPlayerBuilder.setVodCategoryBidOptions(configList);
            }
            // The forced ffmpeg path runs only while the shared counter is positive and the switch
            // is on, and each build on it bumps the counter. For example, a count of 3 sets decode
            // type 2 and leaves 4, while a count of 10 becomes 11 and is reset to 0.
            if (BasePlayerProxy.forceFfmpegCount > 0 && VodFeatureFlags.getInstance().isFfmpegDecoderSwitchEnabled()) {
                this.forceDecodeType = 2;
                logDebug("BasePlayerProxy", "ksplayer force use ffmpegdecoder count " + BasePlayerProxy.forceFfmpegCount);
                ++BasePlayerProxy.forceFfmpegCount;
                if (BasePlayerProxy.forceFfmpegCount > 10) {
                    BasePlayerProxy.forceFfmpegCount = 0;
                }
            }
            // forceDecodeType is an instance field, so once it is 2, every later build of this
            // proxy keeps that decoder mode.
            if (this.forceDecodeType > 0) {
                kSMediaPlayerBuilder.setForceDecodeType(this.forceDecodeType);
                logDebug("BasePlayerProxy", "ksplayer set decodermode " + this.forceDecodeType);
            }
            if (this.startTime > 0) {
                kSMediaPlayerBuilder.seekAtStart(this.startTime);
            }
            if (this.videoFrameBlockThreshold > 0) {
                kSMediaPlayerBuilder.setVideoBlockThreshold(this.videoFrameBlockThreshold);
            }
            // KS265 stream-info parsing needs both the feature flag read in the constructor and
            // the A/B switch.
            if (this.mIsKS265Open && AbTestConfigs.isKs265Enabled()) {
                kSMediaPlayerBuilder.setEnableTsFindStreamInfoUseKs265(this.mIsKS265Open);
            }
            // Buffer settings are applied only for enabled business types. The 20000 ms maximum
            // applies to every such build, while the three first-block values apply only when the
            // shared flag is set.
            if (VodFeatureFlags.getInstance().isEnabledFor(this.mBusinessType)) {
                final PlayBufferConfig playBufferConfig = new PlayBufferConfig();
                //设置bsp buffer
                if (BasePlayerProxy.static_firstBlock_cardinality) {
                    logDebug("BasePlayerProxy", "internalCreatePlayer is first!");
                    playBufferConfig.playBlockBufferMs = 100;
                    playBufferConfig.maxBlockBufferCostMs = 500;
                    playBufferConfig.maxBufferTimeBspMs = 200;
                    logDebug("BasePlayerProxy", "internalCreatePlayer bspbuffer" + playBufferConfig.playBlockBufferMs + "-" + playBufferConfig.maxBlockBufferCostMs + "-" + playBufferConfig.maxBufferTimeBspMs);
                    BasePlayerProxy.static_firstBlock_cardinality = (!BasePlayerProxy.static_firstBlock_cardinality);
                }
                playBufferConfig.maxBufferDurationMs = 20000;
                kSMediaPlayerBuilder.setPlayBufferConfig(playBufferConfig);
            }
            kSMediaPlayerBuilder.setPlayerType(1);
            kSMediaPlayerBuilder.setEnableAdjustRateVoice(false);
            // With force render on, the player notifies forced first frames, and getStatistics
            // then reports forceRenderFirstFrameValue as firstFrameValue.
            if (this.boolean_bizMerged) {
                kSMediaPlayerBuilder.setEnableFirstFrameForceRenderNotify(true);
            }
            this.mKSMediaPlayer = kSMediaPlayerBuilder.build();
            MTVodReportHandlerUtils.reportLog(this.sessionId, "MTVOD_P_A_CREATE_PLAYER_DONE");
            // The surface manager gets the new player here, before listeners and prepare, so its
            // later updateSurface calls target this instance.
            this.surfaceManager.setMediaPlayer(this.mKSMediaPlayer);
            final IKSMediaPlayer contextPlayer = this.mKSMediaPlayer;
            if (contextPlayer != null) {
                // The video context carries an empty video id, the build time as click time, and
                // the business type as page name.
                final KSMediaPlayerVideoContext kSMediaPlayerVideoContext = new KSMediaPlayerVideoContext();
                kSMediaPlayerVideoContext.mVideoId = "";
                kSMediaPlayerVideoContext.mClickTime = System.currentTimeMillis();
                kSMediaPlayerVideoContext.mPageName = this.mBusinessType;
                contextPlayer.setVideoContext(kSMediaPlayerVideoContext);
            }
            final IKSMediaPlayer listenerPlayer = this.mKSMediaPlayer;
            if (listenerPlayer != null) {
                // Listeners are attached before any caller runs prepareAsync, so early prepare and
                // error callbacks reach this proxy.
                listenerPlayer.setOnEventListener(new BasePlayerProxy$2(this, listenerPlayer));
                listenerPlayer.setRenderInfoListener(new RenderInfoListener(this));
                listenerPlayer.setOnErrorListener(new BasePlayerProxy$5(this));
                listenerPlayer.setVideoSizeChangedListener(new VideoSizeListener(this));
                listenerPlayer.setOnDownloadListener(new DownloadListener(this));
            }
            // Audio gain and volume reporting need both the A/B switch and the config flag. For
            // example, A/B true with a null HornBean logs "ABTest:true horn:false" and leaves gain
            // off.
            final boolean audioBalanceEnabled = AbTestConfigs.isAudioBalanceEnabled();
            final HornBean hornBean = HornConfigManager.getInstance().getHornBean();
            if (hornBean != null && hornBean.isAudioGainEnabled()) {
                hornEnabled = true;
            }
            if (audioBalanceEnabled && hornEnabled) {
                logDebug("AudioBalance", "start video balance and report");
                this.mKSMediaPlayer.setEnableAudioGain(true);
                this.mKSMediaPlayer.setEnableAudioVolumeReport(true);
            } else {
                logDebug("AudioBalance", "ABTest:" + audioBalanceEnabled + " horn:" + hornEnabled);
            }
            if (this.mPlayerReportListener != null) {
                this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_CREATED_KS_PLAYER_TIME", System.currentTimeMillis());
            }
        }
        // Runs on every call while not configured, including when the player already existed. For
        // example, with the flag on, decoder "h264dec" and non-empty extraData it proceeds, unless
        // the forced ffmpeg path set decode type 2.
        if (this.pre_decode_v2 && this.pre_create_decoder != null && !this.pre_create_decoder.isEmpty() && this.extraData != null && !this.extraData.isEmpty() && this.forceDecodeType != 2 && !this.boolean_preDecodeConfigured) {
            logDebug("BasePlayerProxy", "PreCreate decoder: " + this.pre_create_decoder + " extraData: " + this.extraData);
            if (this.is_pre_decoderv2) {
                if (this.mKSMediaPlayer != null) {
                    this.mKSMediaPlayer.setEnablePreDecoder(true);
                    this.mKSMediaPlayer.setPreDecodecParm(this.pre_create_decoder, this.extraData);
                    // Marking the session finished is what later lets getStatistics read and parse
                    // the pre-codec JSON.
                    if (this.sessionId != null) {
                        this.sessionId.markFinished();
                    }
                }
            } else {
                logDebug("BasePlayerProxy", "UnFirstVideo_close hornEnable:" + this.is_pre_decoderv2);
            }
        }
        // Replays values stored by setters that were called before a player existed. setVolume and
        // setMute return early while paused, so during getIntOption's preload they do not touch
        // the player.
        final float volume = this.volume;
        if (volume >= 0.0f) {
            this.setVolume(volume);
        }
        this.setLoop(this.looping);
        this.setMute(this.muted);
        this.setRate(this.rate);
    }

    /**
     * The paused flag is checked too, so this reports false right after pause even if the native
     * player has not stopped yet.
     */
    @Override
    public final boolean isPlaying() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        return player != null && !this.paused && player.isPlaying();
    }

    @Override
    public final int getWidth() {
        return this.surfaceManager.getVideoWidth();
    }

    /**
     * pendingRestart is set even when no player exists. The binder is unregistered before pausing,
     * and any exception is dropped with whatever state was already changed.
     */
    @Override
    public void pause() {
        this.boolean_pendingRestart = true;
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return;
        }
        try {
            if (this.lifecycleBinder != null) {
                this.lifecycleBinder.unregister();
            }
            this.paused = true;
            player.pause();
            this.healthMonitor.pause();
        } catch (Exception ex) {
        }
    }

    @Override
    public final int getPlayerType() {
        return 4;
    }

    /**
     * The player's long position is narrowed to int; without a player it is 0.
     */
    @Override
    public final int getCurrentPosition() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The value is always stored first, so a paused proxy applies it later through startInternal's
     * setMute. The binder registers only when the proxy is audible, unmuted and playing.
     */
    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (this.paused) {
            return;
        }
        if (this.mKSMediaPlayer != null) {
            this.mKSMediaPlayer.setVolume(volume, volume);
        }
        if (!this.muted && this.volume > 0.0f && this.isPlaying()) {
            this.lifecycleBinder.register();
        }
    }

    /**
     * Preloads the given URL silently. paused is set before the build so the replayed volume
     * settings skip the player, volume is then forced to 0, and prepareAsync starts loading. It
     * returns 0 whether or not this succeeds.
     */
    @Override
    public int getIntOption(final String s) {
        final SourceFileType video = SourceFileType.VIDEO;
        try {
            this.boolean_pendingRestart = false;
            this.paused = true;
            this.d_playUrl = s;
            this.manifestUrl = "";
            this.sourceFileType = video;
            this.internalCreatePlayer(s, "");
            final IKSMediaPlayer player = this.mKSMediaPlayer;
            if (player != null) {
                player.setVolume(0.0f, 0.0f);
                if (this.mPlayerReportListener != null) {
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_REQUEST_PREPARE_TIME", System.currentTimeMillis());
                }
                player.prepareAsync();
                if (this.mPlayerReportListener != null && !VodFeatureFlags.getInstance().isPrepareApiReportDisabled()) {
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME", System.currentTimeMillis());
                }
                // The surface is updated after prepare is requested, so the surface manager can
                // attach to the new player.
                this.surfaceManager.updateSurface();
            }
        } catch (Exception ex) {
            logDebug("BasePlayerProxy", "prepare Exception = " + ex.getMessage());
        }
        return 0;
    }

    /**
     * Reports the render size right away if the new view's texture view is already measured;
     * otherwise it waits for layout.
     */
    @Override
    public final void setView(final MTVodPlayerView playerView) {
        final SurfaceVideoManager surfaceManager = this.surfaceManager;
        surfaceManager.setPlayerView(playerView);
        this.updateRenderSize(surfaceManager.getTextureView());
    }

    /**
     * Without a player this returns an empty PlayerInfo. Otherwise it converts the player's debug
     * info and adds pre-codec fields once the session is finished.
     */
    @Override
    public final PlayerInfo getStatistics() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return new PlayerInfo();
        }
        final KSMediaPlayerDebugInfo debugInfo = player.getDebugInfo();
        final PlayerInfo vodDebugInfo = PlayerUtils.toVodDebugInfo(debugInfo);
        vodDebugInfo.extraVodQosInfo = debugInfo.extraVodQosInfo;
        if (this.sessionId != null && this.sessionId.isFinished()) {
            if (this.playInfo_preCodecJson == null || this.playInfo_preCodecJson.isEmpty()) {
                // The JSON string is cached in the field before parsing, so a non-empty string
                // that fails to parse is not parsed again and the fields keep their previous
                // values.
                final String preCodecJson = this.playInfo_preCodecJson = this.mKSMediaPlayer.getPreCodecJson();
                try {
                    final JSONObject jsonObject = new JSONObject(preCodecJson);
                    this.playInfo_supportDecoderPreCreate = jsonObject.optBoolean("support_decoder_pre_create", false);
                    this.playInfo_isBuildAvformatSuccess = jsonObject.optBoolean("is_build_avformat_success", false);
                    this.playInfo_buildAvformatFailedReason = jsonObject.optInt("build_avformat_failed_reason", 0);
                    this.playInfo_buildAvformatCostTime = jsonObject.optLong("build_avformat_cost_time", 0L);
                    this.playInfo_isNeedDecoderReset = jsonObject.optBoolean("is_need_decoder_reset", false);
                    this.playInfo_decoderResetReason = jsonObject.optInt("decoder_reset_reason", 0);
                } catch (Exception ex) {
                }
            }
            // Booleans become 1 or 0 here; for example, a true support_decoder_pre_create gives
            // supportDecoderPreCreate = 1.
            vodDebugInfo.supportDecoderPreCreate = (this.playInfo_supportDecoderPreCreate ? 1 : 0);
            vodDebugInfo.buildAvformatSuccess = (this.playInfo_isBuildAvformatSuccess ? 1 : 0);
            vodDebugInfo.buildAvformatFailedReason = this.playInfo_buildAvformatFailedReason;
            vodDebugInfo.buildAvformatCostTime = this.playInfo_buildAvformatCostTime;
            vodDebugInfo.needDecoderReset = (this.playInfo_isNeedDecoderReset ? 1 : 0);
            vodDebugInfo.decoderResetReason = this.playInfo_decoderResetReason;
        }
        if (this.boolean_bizMerged) {
            vodDebugInfo.firstFrameValue = vodDebugInfo.forceRenderFirstFrameValue;
        }
        return vodDebugInfo;
    }

    /**
     * Returns -1 for a null or empty URL, -2 if starting throws, and 0 otherwise. The type is
     * stored, but the source is always treated as a plain URL because the manifest is cleared.
     */
    @Override
    public int addSource(final String playUrl, @NonNull final SourceFileType type) {
        MTVodReportHandlerUtils.reportLog(this.sessionId, "MTVOD_P_A_REQUEST_PLAY_KS");
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        // started must be true before startInternal so that a first frame arriving later passes
        // onPlayStart's check.
        this.started = true;
        this.sourceFileType = type;
        this.d_playUrl = playUrl;
        this.manifestUrl = "";
        try {
            this.startInternal(this.mKSMediaPlayer);
            if (this.progressPoller != null) {
                this.progressPoller.start();
            }
            return 0;
        }
        catch (Exception ex) {
            logDebug("BasePlayerProxy", "startVodPlay Exception = " + ex.getMessage());
            return -2;
        }
    }

    /** VodPlayer's seek: setPlayMode carries the seek position. */
    @Override
    public void setPlayMode(final int position) {
        this.seekTo(position);
    }

    /**
     * Does nothing without a player. Otherwise it marks seeking until event 2004 or 2019 is
     * dispatched.
     */
    public void seekTo(final int n) {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return;
        }
        this.seeking = true;
        player.seekTo(n);
    }

    /**
     * A null options object changes nothing. Otherwise the pre-decoder inputs are always cleared,
     * and only displayOpaque and priority are read.
     */
    @Override
    public final void setPlayerOptions(final PlayerOptions playerOptions) {
        if (playerOptions == null) {
            return;
        }
        this.pre_create_decoder = "";
        this.extraData = "";
        final HashMap<String, Object> params = playerOptions.getParams();
        if (params != null) {
            final Object value = params.get("displayOpaque");
            if (value instanceof Boolean) {
                this.displayOpaque = (Boolean) value;
            }
        }
        // A positive priority becomes the progress poll interval in milliseconds; for example, 500
        // polls every 500 ms.
        if (playerOptions.getPriority() > 0) {
            if (this.progressPoller != null) {
                this.progressPoller.setIntervalMs(playerOptions.getPriority());
            }
        }
    }

    @Override
    public final int getDuration() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    /**
     * The config must be non-null. The force-render A/B value is re-read on each call, and it
     * decides the force-render notify option at the next build.
     */
    @Override
    public final void setFrameListener(final VodConfig f_playerConfig) {
        this.f_playerConfig = f_playerConfig;
        this.boolean_bizMerged = AbTestConfigs.isForceRenderEnabled();
        this.sessionId = f_playerConfig.getPlayer();
    }

    /**
     * Without a player this only logs. In the ERROR state it first asks the player to retry and
     * then falls through to the normal start.
     */
    @Override
    public void resume() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            MTVodReportHandlerUtils.reportLog(this.sessionId, "MTVOD_P_A_REQUEST_RESUME_KS_NULL");
            return;
        }
        if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
            MTVodReportHandlerUtils.reportLog(this.sessionId, "MTVOD_P_A_REQUEST_RETRY_PLAYBACK_KS");
            player.retryPlayback();
        }
        try {
            // With no stored URL it returns before startInternal, so neither the monitor nor the
            // poller is restarted.
            if (TextUtils.isEmpty(this.d_playUrl)) {
                return;
            }
            this.started = true;
            this.startInternal(player);
            this.healthMonitor.resume();
            this.progressPoller.start();
        }
        catch (Exception ex) {}
    }

    /**
     * VodPlayer's stop: prepare(clearFrame, keepRenderState) is the call MTVodPlayer makes on
     * stopPlay.
     */
    @Override
    public final int prepare(final boolean clearFrame, final boolean keepRenderState) {
        return this.stop(clearFrame, keepRenderState);
    }

    /**
     * Returns -1 without a player and 0 otherwise. After this the field is null, so the next start
     * builds a new player.
     */
    public final int stop(final boolean clearFrame, final boolean keepRenderState) {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return -1;
        }
        try {
            MTVodReportHandlerUtils.reportLog(this.sessionId, "MTVOD_P_A_REQUEST_STOP_KS");
            if (this.mc_reconnectManager != null) {
                this.mc_reconnectManager.reset();
            }
            if (this.progressPoller != null) {
                this.progressPoller.stop();
            }
            // The player is stopped and its surface detached before the asynchronous release.
            player.stop();
            player.setSurface(null);
            player.releaseAsync(null);
            this.healthMonitor.stop();
            // keepRenderState is passed through; it keeps first-frame and surface flags only for
            // pre-created players.
            this.resetPlaybackState(keepRenderState);
            this.playerState = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
            this.playbackState = 0;
        }
        catch (Exception ex) {
        }
        return 0;
    }

    /**
     * The flag is stored so internalCreatePlayer can replay it on a later build; setRate below
     * works the same way.
     */
    @Override
    public void setLoop(final boolean b) {
        this.looping = b;
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return;
        }
        player.setLooping(b);
    }

    @Override
    public void setRate(final float rate) {
        this.rate = rate;
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return;
        }
        player.setSpeed(rate);
    }

    /**
     * The listener must be a PlayerEventRelay, or the cast throws. The same relay also receives
     * the progress poller's updates.
     */
    @Override
    public final void setEventListener(final PlayerListener listener) {
        final PlayerEventRelay eventHandler = this.eventHandler = (PlayerEventRelay) listener;
        this.progressPoller.setListener(eventHandler);
    }

    /**
     * Only read when a player is built, so it has no effect on an existing player.
     */
    @Override
    public void setStartTime(final int startTime) {
        this.startTime = startTime;
    }

    /**
     * Applies the scaling mode, then re-reports the size so the relay sees the new mode in the
     * 20091 message.
     */
    @Override
    public final void setRenderMode(final int renderMode) {
        this.renderMode = renderMode;
        final SurfaceVideoManager surfaceManager = this.surfaceManager;
        surfaceManager.setScalingMode(renderMode);
        this.updateRenderSize(surfaceManager.getTextureView());
    }

    /**
     * Unlike stop, this also releases the health monitor and surface and unregisters the binder.
     * Native-player failures are ignored so the remaining cleanup still runs.
     */
    @Override
    public void release() {
        if (this.mc_reconnectManager != null) {
            this.mc_reconnectManager.reset();
        }
        if (this.progressPoller != null) {
            this.progressPoller.stop();
        }
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player != null) {
            try {
                player.stop();
                player.setSurface(null);
                player.releaseAsync(null);
            }
            catch (Exception ex) {
            }
        }
        if (this.healthMonitor != null) {
            this.healthMonitor.release();
        }
        if (this.surfaceManager != null) {
            this.surfaceManager.releaseSurface();
        }
        if (this.lifecycleBinder != null) {
            this.lifecycleBinder.unregister();
        }
        // Passing false clears the render flags whether or not the player was pre-created.
        this.resetPlaybackState(false);
    }

    @Override
    public final void setUrl(final String s) {
    }

    /**
     * Returns the stored playbackState; stop resets it to 0.
     */
    @Override
    public final int getStatus() {
        return this.playbackState;
    }

    /**
     * The applied volume is the stored one, or 1.0 when unset, or 0 when muted. For example,
     * volume -1 unmuted gives 1.0, and volume 0.4 muted gives 0. Nothing reaches the player while
     * paused.
     */
    @Override
    public void setMute(final boolean muted) {
        this.muted = muted;
        if (this.paused) {
            return;
        }
        float volume = this.volume;
        if (!(volume >= 0.0f)) {
            volume = 1.0f;
        }
        if (this.muted) {
            volume = 0.0f;
        }
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return;
        }
        player.setVolume(volume, volume);
        // The binder check uses the stored volume, so an unset volume of -1 does not register it.
        if (!this.muted && this.volume > 0.0f && this.isPlaying()) {
            this.lifecycleBinder.register();
        }
    }

    @Override
    public final float getVolume() {
        return this.rate;
    }

    @Override
    public final int getHeight() {
        return this.surfaceManager.getVideoHeight();
    }

    /**
     * Flattens the player's debug info into display strings. Any exception yields an empty map.
     */
    @Override
    public final Map<String, Object> getDebugInfo() {
        try {
            final IKSMediaPlayer player = this.mKSMediaPlayer;
            if (player == null) {
                return new HashMap<String, Object>();
            }
            final KSMediaPlayerDebugInfo debugInfo = player.getDebugInfo();
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            if (debugInfo != null) {
                hashMap.put("DEBUG_INFO_SDK_VERSION", debugInfo.version);
                // For example, 1280x720 at a videoBitrate of 2500000 and 30 fps gives
                // "1280*720,2500kbps,30fps", because the bitrate is divided by 1000 and truncated.
                hashMap.put("DEBUG_INFO_METADATA", debugInfo.width + "*" + debugInfo.height + "," + (long)(debugInfo.videoBitrate / 1000.0f) + "kbps," + debugInfo.metaFps + "fps");
                hashMap.put("DEBUG_INFO_VDEC_INFO", debugInfo.videoCodec);
                hashMap.put("DEBUG_INFO_ADEC_INFO", debugInfo.audioCodec + "Channel");
                hashMap.put("DEBUG_INFO_PLAYER_ERROR", this.playerErrorMsg);
                // Byte counts use integer division, so 1999 bytes show as 1kB.
                hashMap.put("DEBUG_INFO_CACHE_INFO", "audio:" + debugInfo.audioCacheDurationMs + "ms," + debugInfo.audioCacheBytes / 1000 + "kB, video:" + debugInfo.videoCacheDurationMs + "ms," + debugInfo.videoCacheBytes / 1000 + "kB");
                hashMap.put("DEBUG_INFO_DOWNLOAD_SPEED", debugInfo.mDownloadSpeed + "kB/s");
                hashMap.put("DEBUG_INFO_FIRST_FRAME_DNS_COST", debugInfo.firstScreenCostDnsAnalyze);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", debugInfo.firstScreenCostHTTPConnect);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST", debugInfo.firstScreenCostOpenInput);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST", debugInfo.firstScreenCostFindStreamInfo);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST", debugInfo.firstScreenCostDecodeFirstFrame);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_HTTP_FST_DATA_COST", debugInfo.firstScreenTimeHttpFstData);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_OPEN_DECODER_COST", debugInfo.firstScreenTimeCodecOpen);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_FIRST_PKT_COST", debugInfo.firstScreenTimePktReceive);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_RENDERED_COST", debugInfo.stepCostFirstFrameRender);
                hashMap.put("DEBUG_INFO_FIRST_FRAME_TOTAL_COST", debugInfo.totalCostFirstScreen);
                hashMap.put("DEBUG_INFO_DECODE_DROP_FRAME", debugInfo.decodeDroppedFrame);
                hashMap.put("DEBUG_INFO_VIDEO_RENDER_DROP_FRAME", debugInfo.videoRenderDroppedFrame);
            }
            // Common entries are added after the debug entries, so matching keys from
            // buildCommonInfoMap would overwrite them.
            hashMap.putAll(this.buildCommonInfoMap());
            // The status label comes from the cached playerState, not from the native player;
            // unmatched values show as "UNKNOWN".
            if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_IDLE");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARING");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARED");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PAUSED");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYING");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYBACK_COMPLETED");
            } else if (this.playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "STATE_ERROR");
            } else {
                hashMap.put("DEBUG_INFO_PLAYER_STATUS", "UNKNOWN");
            }
            return hashMap;
        }
        catch (Exception ex) {
            return new HashMap<String, Object>();
        }
    }

    /**
     * On the main thread the task runs inline; elsewhere it is posted and runs later, so the
     * caller's next steps may run before it.
     */
    public final void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public final boolean isSeeking() {
        return this.seeking;
    }

    /**
     * Every line carries this instance's hash code and current URL, so logs from several proxies
     * can be told apart.
     */
    public final void logDebug(final String str, final String str2) {
        VodLogger.log(str + " msg: " + str2 + ", StreamLakeVodPlayer-instance: " + this.hashCode() + ", playUrl : " + this.d_playUrl);
    }

    /**
     * A measured view reports at once, for example "1080x1920,0" for render mode 0. An unmeasured
     * view gets a layout listener instead.
     */
    public final void updateRenderSize(final ScaleTextureView scaleTextureView) {
        if (scaleTextureView == null) {
            return;
        }
        final int measuredWidth = scaleTextureView.getMeasuredWidth();
        final int measuredHeight = scaleTextureView.getMeasuredHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            this.dispatchPlayEvent(20091, measuredWidth + "x" + measuredHeight + "," + this.renderMode, null);
        } else {
            scaleTextureView.addOnLayoutChangeListener(new LayoutChangeListener(this, scaleTextureView));
        }
    }

    /**
     * Does nothing without a relay. The message goes under both the error and general message
     * keys.
     */
    public final void dispatchErrorEvent(final int n, final int n2, final String s) {
        if (this.eventHandler != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", n);
            bundle.putInt("EVT_ERROR_EXTRA", n2);
            bundle.putString("EVT_ERROR_MSG", s);
            bundle.putString("EVT_MSG", s);
            NetUtils.putVodErrorCode(n, n2, bundle);
            this.eventHandler.onPlayEvent(this.streamLakeVodPlayer, n, bundle);
        }
    }

    /**
     * Map values must be Strings, or the cast throws. Nothing is sent without a relay.
     */
    public final void dispatchPlayEvent(final int i, final String s, final HashMap hashMap) {
        if (this.eventHandler != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", i);
            bundle.putString("EVT_MSG", s);
            if (hashMap != null && hashMap.size() > 0) {
                for (final String key : (Set<String>) hashMap.keySet()) {
                    bundle.putString(key, (String) hashMap.get(key));
                }
            }
            this.eventHandler.onPlayEvent(this.streamLakeVodPlayer, i, bundle);
        }
        // Seeking is cleared on 2004 or 2019 even when no relay is set.
        if (i == 2004) {
            this.seeking = false;
        }
        if (i == 2019) {
            this.seeking = false;
        }
    }

    /**
     * The caller's bundle is filled in and passed on, not copied; a null bundle is replaced with a
     * new one.
     */
    public final void dispatchEventWithExtra(final String s, final int i, final int i2, Bundle b) {
        if (this.eventHandler != null) {
            if (b == null) {
                b = new Bundle();
            }
            b.putInt("EVT_ID", i);
            b.putInt("EVT_EXTRA", i2);
            b.putString("EVT_MSG", s);
            this.eventHandler.onPlayEvent(this.streamLakeVodPlayer, i, b);
        }
    }

    /**
     * Sends the start event only when playback was requested and a first frame is ready. A
     * non-null bundle carries the QoS values through the extra variant. On the first play it also
     * sends 2003.
     */
    public final void onPlayStart(final Bundle bundle) {
        if (this.started && this.boolean_frameReady) {
            if (bundle == null) {
                this.dispatchPlayEvent(2004, "播放器开始播放", null);
            } else {
                this.dispatchEventWithExtra("播放器开始播放", 2004, 2004, bundle);
            }
            if (this.mIsFirstPlay) {
                this.mIsFirstPlay = false;
                this.dispatchPlayEvent(2003, "播放器渲染首帧", null);
            }
        }
    }

    /**
     * The frame is marked ready before the early return, so later start paths can still send start
     * events. The start event is skipped while paused, but 3011 is still sent once.
     */
    public final void onFirstFrameRendering(final int n) {
        if (this.sessionId != null) {
            this.sessionId.onHostStart();
        }
        this.boolean_frameReady = true;
        if (this.rendered_firstFrame) {
            return;
        }
        logDebug("BasePlayerProxy", "onFirstFrameRendering 首帧回调");
        final Bundle buildQosBundle = this.buildQosBundle(n);
        if (!this.paused) {
            this.onPlayStart(buildQosBundle);
        }
        final boolean shouldNotify;
        synchronized (this.surface_lock) {
            shouldNotify = !this.firstFrame_notified;
            if (shouldNotify) {
                this.firstFrame_notified = true;
            }
        }
        // the 3011 event is sent only once, outside the lock
        if (shouldNotify) {
            this.dispatchEventWithExtra("播放器video首帧渲染", 3011, 3011, (buildQosBundle == null) ? this.buildQosBundle(n) : buildQosBundle);
        }
        this.rendered_firstFrame = true;
    }

    /**
     * The mode picks the timestamp: 1 takes primaryTimeStamp, 2 takes secondaryTimeStamp, and any
     * other value puts -1. The render bytes are added only when their flag is on.
     */
    public final Bundle buildQosBundle(final int n) {
        final Bundle bundle = new Bundle();
        final PlayerInfo statistics = this.getStatistics();
        long timeStamp = -1L;
        if (n == 1) {
            timeStamp = statistics.primaryTimeStamp;
        } else if (n == 2) {
            timeStamp = statistics.secondaryTimeStamp;
        }
        final long localCacheSize = statistics.localCacheSize;
        if (VodFeatureFlags.getInstance().isVideoRenderBytesEnabled()) {
            bundle.putLong("MTVOD_EVT_VIDEO_RENDER_BYTES", statistics.videoRenderBytes);
        }
        bundle.putLong("MTVOD_EVT_TIME_STAMP", timeStamp);
        bundle.putLong("MTVOD_EVT_LOCAL_CACHE_SIZE", localCacheSize);
        return bundle;
    }

    /**
     * Drops the player reference and start state. The first-frame and surface flags survive only
     * when the player was pre-created and the argument is true; for example, stop(…, true) on a
     * pre-created proxy keeps rendered_firstFrame.
     */
    public final void resetPlaybackState(final boolean b) {
        this.boolean_pendingRestart = false;
        this.mKSMediaPlayer = null;
        this.started = false;
        this.mIsFirstPlay = true;
        this.boolean_ksPlayer_dirty = false;
        this.boolean_startState = false;
        if (this.preCreate) {
            if (!b) {
                this.boolean_frameReady = false;
                this.rendered_firstFrame = false;
                this.boolean_frameState = false;
                this.boolean_surfaceAttached = false;
            }
        } else {
            this.boolean_frameReady = false;
            this.rendered_firstFrame = false;
            this.boolean_frameState = false;
            this.boolean_surfaceAttached = false;
        }
    }

    /**
     * Clears paused and pendingRestart, then either starts a prepared player or builds and
     * prepares one. Afterwards it reapplies mute, updates the surface and starts the health
     * monitor, in that order.
     */
    public final void startInternal(final IKSMediaPlayer mKSMediaPlayer) {
        logDebug("BasePlayerProxy", "async_ks_IKSMediaPlayer_startInternal_start = " + mKSMediaPlayer + "  " + System.currentTimeMillis());
        this.boolean_pendingRestart = false;
        this.paused = false;
        this.runOnMainThread(new MainThreadTask(this, 1));
        if (!this.muted && this.volume > 0.0f) {
            this.lifecycleBinder.register();
        }
        // An existing but unprepared player also takes the else branch; internalCreatePlayer then
        // reuses it and only re-applies settings before prepareAsync is called on it.
        if (mKSMediaPlayer != null && mKSMediaPlayer.isPrepared()) {
            try {
                if (this.mPlayerReportListener != null) {
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_REQUEST_PLAY_KS_TIME", System.currentTimeMillis());
                }
                mKSMediaPlayer.start();
            } catch (Exception e2) {
                logDebug("BasePlayerProxy", "startInternal ks start Exception = " + e2.getMessage());
            }
        } else {
            try {
                this.internalCreatePlayer(this.d_playUrl, this.manifestUrl);
            } catch (Exception e3) {
                logDebug("BasePlayerProxy", "startInternal ks internalCreatePlayer Exception = " + e3.getMessage());
            }
            final IKSMediaPlayer player = this.mKSMediaPlayer;
            if (player != null) {
                if (this.mPlayerReportListener != null) {
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_CREATED_KS_PLAYER_TIME", System.currentTimeMillis());
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_REQUEST_PREPARE_TIME", System.currentTimeMillis());
                }
                player.prepareAsync();
                if (this.mPlayerReportListener != null && !VodFeatureFlags.getInstance().isPrepareApiReportDisabled()) {
                    this.mPlayerReportListener.onPlayerStepTimeStamp(this.sessionId, "MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME", System.currentTimeMillis());
                }
            }
        }
        // Runs after paused was cleared, so the stored volume and mute state now reach the player.
        this.setMute(this.muted);
        this.surfaceManager.updateSurface();
        // The monitor's ticks call onPlayerReady through prepare_callback.
        this.healthMonitor.start(this.prepare_callback);
        logDebug("PlayerAsyncProxy", "async_ks_IKSMediaPlayer_startInternal_end = " + System.currentTimeMillis());
    }

    /**
     * Returns an empty map when there is no player, no debug info or any exception.
     */
    public final HashMap buildCommonInfoMap() {
        try {
            final IKSMediaPlayer player = this.mKSMediaPlayer;
            if (player == null) {
                return new HashMap();
            }
            final KSMediaPlayerDebugInfo debugInfo = player.getDebugInfo();
            if (debugInfo == null) {
                return new HashMap();
            }
            final HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
            hashMap.put("COMMON_INFO_PLAYER_TYPE", 3);
            hashMap.put("COMMON_INFO_BITRATE", debugInfo.videoBitrate);
            hashMap.put("COMMON_INFO_AUDIO_BITRATE", debugInfo.audioBitrate);
            hashMap.put("COMMON_INFO_FPS", debugInfo.metaFps);
            hashMap.put("COMMON_INFO_DECODER_TYPE", debugInfo.videoCodec);
            hashMap.put("COMMON_INFO_RESOLUTION", debugInfo.width + "x" + debugInfo.height);
            return hashMap;
        }
        catch (Exception ex) {
            return new HashMap();
        }
    }

    /**
     * Returns null without a player; otherwise it gives a fresh bundle of network and stream
     * figures from the current debug info.
     */
    public final Bundle buildDebugBundle() {
        final IKSMediaPlayer player = this.mKSMediaPlayer;
        if (player == null) {
            return null;
        }
        final KSMediaPlayerDebugInfo debugInfo = player.getDebugInfo();
        final Bundle bundle = new Bundle();
        bundle.putString("SERVER_IP", debugInfo.ip);
        bundle.putFloat("VIDEO_FPS", debugInfo.videoDecodeFps);
        bundle.putInt("VIDEO_WIDTH", debugInfo.width);
        bundle.putInt("VIDEO_HEIGHT", debugInfo.height);
        bundle.putFloat("NET_SPEED", debugInfo.mDownloadSpeed);
        bundle.putFloat("VIDEO_BITRATE", debugInfo.videoBitrate);
        bundle.putFloat("AUDIO_BITRATE", debugInfo.audioBitrate);
        return bundle;
    }

    /**
     * Called from the health monitor's tick with the relay that was current when the tick ran.
     */
    public abstract void onPlayerReady(PlayerEventRelay eventHandler);

    /**
     * Left to subclasses. The pendingRestart flag that pause sets is one piece of state they can
     * consult.
     */
    public abstract void restartPlayback();

    static {
        // The first-block flag starts false, and the forced-decoder counter starts at 0.
        BasePlayerProxy.static_firstBlock_cardinality = Boolean.FALSE;
        BasePlayerProxy.forceFfmpegCount = 0;
    }
}
