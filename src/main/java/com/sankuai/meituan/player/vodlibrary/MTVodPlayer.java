/*
 * Wraps another VodPlayer and forwards playback calls to it, adding logging, statistics, reporting
 * and manager bookkeeping around each call. The constructor copies report switches from the horn
 * config into static EncryptionUtils fields, announces creation to the report listener and raises
 * a process-wide instance count. The source calls (addSource and getIntOption) record the URL and
 * type, start or update the statistic session and notify the report listener before they delegate;
 * pause, resume, stop and release log and report their own steps. Events from the inner player
 * come back through a PlayerEventRelay, which updates the shared MTVodPlayerStatistic that
 * getDebugInfo later formats.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils;
import com.sankuai.meituan.player.report.api.PlayerReportListener;
import com.sankuai.meituan.player.vodlibrary.flowrate.FlowRateReporter;
import com.sankuai.meituan.player.vodlibrary.manager.MTPlayerManagerController;
import com.sankuai.meituan.player.vodlibrary.manager.share.CacheKey;
import com.sankuai.meituan.player.vodlibrary.manager.share.ShareCacheManager;
import com.sankuai.meituan.player.vodlibrary.utils.VodLogger;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;
import com.sankuai.meituan.video.persona.PersonaManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MTVodPlayer implements VodPlayer {

    /**
     * Process-wide count of live players. The constructor raises it and destroy lowers it, and
     * each new value is sent to a PlayerCountReportTask on the statistic executor.
     */
    public static int instanceCount;

    public final Context appContext;
    public final VodPlayer innerPlayer;
    public final String playerTag;
    public VodConfig config;
    public PlayerReportListener reportListener;
    public final MTPlayerManagerController managerController;
    /**
     * When set, the next setEventListener call replays a 1001 URL event and a 2009 size event to
     * the new observer, then clears the flag.
     */
    public boolean needsInitialEvents;
    /**
     * Set in setFrameListener from horn switches; PlayerEventRelay reads it for event 200040.
     */
    public boolean reportEventCostEnabled;
    public final MTVodPlayerStatistic statistic;
    public boolean playbackFinished;
    /**
     * Starts as the text "null", so logs and debug info show that until addSource or getIntOption
     * stores a real URL.
     */
    public String currentUrl = "null";
    public MTVodPlayerConstants.SourceFileType sourceFileType;
    /**
     * Extras waiting to be merged into the next 3011 event; PlayerEventRelay clears the field
     * after merging.
     */
    public Bundle pendingExtras;
    /**
     * Created lazily in setFrameListener when the global player cache is on, and handed to
     * ShareCacheManager on release.
     */
    public CacheKey shareSession;
    // The last rate passed to setRate; 1 until one is set.
    public float playSpeed = 1.0F;

    public MTVodPlayer(@NonNull Context context, @NonNull VodPlayer innerPlayer, String playerTag, VodConfig vodConfig) {

        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.init(context);

        this.playerTag = playerTag;
        this.appContext = context.getApplicationContext();
        this.innerPlayer = innerPlayer;
        // A null config is replaced with an empty built one, so later code can call toBuilder on
        // this.config.
        this.config = vodConfig != null ? vodConfig : new VodConfig.Builder().build();

        // Must exist before the event code below, which reads the player type through this
        // statistic.
        this.statistic = new MTVodPlayerStatistic(this.appContext, this, playerTag);

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("MTLIVE_NEED_REPORT", true);
        reportParams.put("MTLIVE_LOCAL_VOD_TIMESTAMP", System.currentTimeMillis());
        // Zero-padded fields are joined and then parsed. For player type 2 the text is
        // "02000101024", which parses to 2000101024.
        reportParams.put("MTLIVE_VOD_EVENT", Integer.parseInt(
                String.format(Locale.US, "%06d%02d%02d%01d", 20001,
                        1, this.statistic.player.innerPlayer.getPlayerType(),
                        4)));

        // The horn-driven report settings below are written only when the V2 reporter is enabled;
        // otherwise the static EncryptionUtils fields keep whatever values they held.
        if (VodFeatureFlags.isReporterSdkV2Enabled()) {
            this.reportListener = com.bumptech.glide.load.engine.e.c();
            if (this.reportListener == null) {
                com.bumptech.glide.load.engine.e.q(context);
                this.reportListener = com.bumptech.glide.load.engine.e.c();
            }

            // Report switches read from the horn config; a missing key keeps the default value
            HornBean syncDebugBean = HornConfigManager.getInstance().getHornBean();
            boolean syncDebugInfoReport;
            if (syncDebugBean != null) {
                HashMap<String, Integer> switches = syncDebugBean.getSwitches();
                if (switches != null && switches.containsKey("player_use_sync_debug_info_report")) {
                    Integer value = switches.get("player_use_sync_debug_info_report");
                    syncDebugInfoReport = value != null && value.intValue() == 1;
                } else {
                    syncDebugInfoReport = true;
                }
            } else {
                syncDebugInfoReport = true;
            }
            // Defaults to true when the bean, the switch map or the key is missing; a present key
            // enables it only for value 1, so 0 turns it off.
            EncryptionUtils.initialized = syncDebugInfoReport;

            HornBean networkBean = HornConfigManager.getInstance().getHornBean();
            HashMap<String, Integer> networkSwitches;
            Integer networkValue;
            // Unlike the sync switch, this one defaults to false and is on only when the key is
            // present with value 1.
            EncryptionUtils.debugEnabled = networkBean != null && (networkSwitches = networkBean.getSwitches()) != null
                    && networkSwitches.containsKey("player_enable_report_network_quality")
                    && (networkValue = networkSwitches.get("player_enable_report_network_quality")) != null
                    && networkValue.intValue() == 1;
            EncryptionUtils.reportSwitchEnabled = VodReportSwitch.isReportEnabled();

            HornBean firstFrameBean = HornConfigManager.getInstance().getHornBean();
            if (firstFrameBean != null) {
                HashMap<String, Integer> switches = firstFrameBean.getSwitches();
                if (switches != null && switches.containsKey("player_enable_use_business_first_frame")) {
                    Integer value = switches.get("player_enable_use_business_first_frame");
                    if (value != null) {
                        value.intValue();
                    }
                }
            }

            HornBean batteryPowerBean = HornConfigManager.getInstance().getHornBean();
            // The default 60000 is kept unless the key exists with a non-null value. The two
            // blocks below follow the same rule with defaults 1000 and 10000.
            int batteryPowerDuration = 60000;
            if (batteryPowerBean != null) {
                HashMap<String, Integer> switches = batteryPowerBean.getSwitches();
                if (switches != null && switches.containsKey("battery_power_report_duration")) {
                    Integer value = switches.get("battery_power_report_duration");
                    if (value != null) {
                        batteryPowerDuration = value;
                    }
                }
            }
            EncryptionUtils.timeoutMillis = batteryPowerDuration;

            HornBean batteryCurrentBean = HornConfigManager.getInstance().getHornBean();
            int batteryCurrentDuration = 1000;
            if (batteryCurrentBean != null) {
                HashMap<String, Integer> switches = batteryCurrentBean.getSwitches();
                if (switches != null && switches.containsKey("battery_current_report_duration")) {
                    Integer value = switches.get("battery_current_report_duration");
                    if (value != null) {
                        batteryCurrentDuration = value;
                    }
                }
            }
            EncryptionUtils.intervalMillis = batteryCurrentDuration;

            HornBean cpuMemBean = HornConfigManager.getInstance().getHornBean();
            int cpuMemDuration = 10000;
            if (cpuMemBean != null) {
                HashMap<String, Integer> switches = cpuMemBean.getSwitches();
                if (switches != null && switches.containsKey("battery_cpu_and_mem_report_duration")) {
                    Integer value = switches.get("battery_cpu_and_mem_report_duration");
                    if (value != null) {
                        cpuMemDuration = value;
                    }
                }
            }
            EncryptionUtils.longTimeoutMillis = cpuMemDuration;
            EncryptionUtils.extraReportSwitchEnabled = VodReportSwitch.isReportEnabled();

            HornBean prepareBean = HornConfigManager.getInstance().getHornBean();
            if (prepareBean != null) {
                HashMap<String, Integer> switches = prepareBean.getSwitches();
                if (switches != null && switches.containsKey("player_enable_prepare_as_call_play_start")) {
                    Integer value = switches.get("player_enable_prepare_as_call_play_start");
                    if (value != null) {
                        value.intValue();
                    }
                }
            }

            HornBean appMemBean = HornConfigManager.getInstance().getHornBean();
            HashMap<String, Integer> appMemSwitches;
            Integer appMemValue;
            boolean useNewAppMemory;
            // Defaults to true; only a present key whose value is not 1, for example 0, turns it
            // off.
            if (appMemBean != null && (appMemSwitches = appMemBean.getSwitches()) != null
                    && appMemSwitches.containsKey("enable_use_new_get_app_mem")
                    && (appMemValue = appMemSwitches.get("enable_use_new_get_app_mem")) != null
                    && appMemValue.intValue() != 1) {
                useNewAppMemory = false;
            } else {
                useNewAppMemory = true;
            }
            EncryptionUtils.useNewAppMemory = useNewAppMemory;
            EncryptionUtils.managerCountEnabled = VodFeatureFlags.isManagerCountReportEnabled();
            HornConfigManager.getInstance().getHornBean();
            HornConfigManager.getInstance().getHornBean();
            HornBean mediaCodecBean = HornConfigManager.getInstance().getHornBean();
            // These flags are false when no horn bean is available.
            EncryptionUtils.mediaCodecReportEnabled = mediaCodecBean == null ? false : mediaCodecBean.isMediaCodecReportEnabled();
            HornBean blockBean = HornConfigManager.getInstance().getHornBean();
            EncryptionUtils.blockReportEnabled = blockBean == null ? false : blockBean.isBlockReportEnabled();
            HornBean cacheBean = HornConfigManager.getInstance().getHornBean();
            // Requires both the extended report switch and the bean's cache flag.
            EncryptionUtils.cacheReportEnabled = VodReportSwitch.isExtendedReportEnabled() && cacheBean != null
                    && cacheBean.isCacheReportEnabled();
            if (cacheBean != null) {
                cacheBean.getMiscReportConfig();
            }
        }

        // With no report listener, creation is not announced and an empty config URL is left as it
        // is.
        if (this.reportListener != null) {
            VodConfig currentConfig = this.config;
            if (currentConfig != null) {
                // An empty URL is replaced by playerTag in this.config itself. The creation report
                // and every config later derived from this.config (setFrameListener, addSource,
                // getIntOption) therefore carry the tag as URL.
                if (TextUtils.isEmpty(currentConfig.getUrl())) {
                    VodConfig.Builder freshConfig = this.config.toBuilder();
                    freshConfig.setUrl(playerTag);
                    this.config = freshConfig.build();
                }
            }
            this.reportListener.onPlayerCreate(this, this.config);
        }

        // Pre-increment, so the first player in the process reports a count of 1.
        int count = ++instanceCount;
        PlayerCountReportTask countTask = new PlayerCountReportTask(context, count, playerTag);
        MTVodPlayerStatistic.sExecutor.execute(countTask);

        this.managerController = new MTPlayerManagerController(playerTag, this);
        // Gives the inner player a config whose player is this wrapper and reads the event-cost
        // switch.
        this.setFrameListener(this.config);
        PersonaManager.getInstance().init(context);
    }

    @Override
    public void setVolume(float gain) {
        this.innerPlayer.setVolume(gain);
    }

    @Override
    public float getVolume() {
        return this.innerPlayer.getVolume();
    }

    @Override
    public int addSource(String url, @NonNull MTVodPlayerConstants.SourceFileType fileType) {
        // Taken on entry, so the reported step time does not include the bookkeeping below.
        long timestamp = System.currentTimeMillis();
        this.currentUrl = url;
        this.sourceFileType = fileType;

        // Starts a fresh statistic session for this URL. Resume starts one from the stored source
        // URL only when no start time is recorded.
        this.statistic.startSession(url);

        // Without a report listener, only the log report, the manager restore and the delegation
        // run.
        if (this.reportListener != null) {
            VodConfig.Builder configBuilder;
            if (this.config == null) {
                configBuilder = new VodConfig.Builder();
            } else {
                configBuilder = this.config.toBuilder();
                configBuilder.setSourceFileType(fileType);
            }
            VodConfig builder = configBuilder.build();

            this.reportListener.onPlayerConfigUpdate(this, builder);
            this.reportListener.onPlayerStepTimeStamp(this, "MTVOD_P_A_REQUEST_RESUME_TIME", timestamp);
            this.reportListener.onPlayerStart(this, url);
        }

        MTVodReportHandlerUtils.reportLog(this, "MTVOD_P_A_REQUEST_PLAY");

        if (this.managerController != null) {
            // restore(true) here, while the prepare path in getIntOption uses restore(false).
            this.managerController.restore(true);
        }

        return this.innerPlayer.addSource(url, fileType);
    }

    @Override
    public void setPlayMode(int mode) {
        // Logged as a seek. The call marks the statistic as seeking and stamps seekTime, and
        // PlayerEventRelay turns that stamp into seekCost on event 2019.
        this.logMessage("seek " + mode);

        this.statistic.seeking = true;
        this.statistic.seekTime = System.currentTimeMillis();

        if (this.reportListener != null) {
            this.reportListener.onPlayerSeek(this);
        }

        this.innerPlayer.setPlayMode(mode);
    }

    @Override
    public void setEventListener(final PlayerListener observer) {
        // Replayed only once: the flag is cleared before the events are sent, so a later listener
        // gets none.
        if (this.needsInitialEvents) {
            this.needsInitialEvents = false;

            Bundle mediaInfo = new Bundle();
            mediaInfo.putString("EVT_URL", this.currentUrl);
            observer.onPlayEvent(this.innerPlayer, 1001, mediaInfo);

            int width = this.innerPlayer.getWidth();
            int height = this.innerPlayer.getHeight();
            Bundle dimensions = new Bundle();
            // Uses the same "WxH" form the relay parses for 2009, e.g. "1280x720".
            dimensions.putString("EVT_MSG", width + "x" + height);
            dimensions.putInt("EVT_PARAM1", width);
            dimensions.putInt("EVT_PARAM2", height);
            observer.onPlayEvent(this.innerPlayer, 2009, dimensions);
        }

        // Every later inner-player event reaches the observer through the relay, which updates
        // statistics and reports first.
        this.innerPlayer.setEventListener(new PlayerEventRelay(this, observer));
    }

    @Override
    public int prepare(boolean autoStart, boolean forceRestart) {
        this.logMessage("internalStop");

        // Resets the statistic session before the inner prepare; stopPlay repeats this reset
        // around its own inner call.
        this.statistic.resetSession();

        return this.innerPlayer.prepare(autoStart, forceRestart);
    }

    @Override
    public void setUrl(String url) {
        this.logMessage("setBus " + url);

        this.innerPlayer.setUrl(url);
    }

    @Override
    public Map<String, Object> getDebugInfo() {

        // A missing inner player and a null inner map both give an empty map.
        if (this.innerPlayer == null) {
            return new HashMap<>();
        }

        // The inner player's own map is filled in and returned.
        Map<String, Object> info = this.innerPlayer.getDebugInfo();

        if (info == null) {
            return new HashMap<>();
        }

        int playerType = this.innerPlayer.getPlayerType();

        Map<String, Object> debugInfo = new HashMap<>();
        float bitrate = this.statistic.bitrate;
        // Zero, negative and NaN bitrates show as 0.0, because NaN also fails the > test; e.g. -1
        // prints "0.0kbs".
        float shownBitrate = !(bitrate > 0.0F) ? 0.0F : bitrate;
        debugInfo.put("DEBUG_INFO_METADATA", this.statistic.videoWidth + "*" + this.statistic.videoHeight + ","
                + shownBitrate + "kbs," + this.statistic.fps + "fps");
        StringBuffer stageCosts = new StringBuffer("; DNS:").append(this.statistic.dnsCost).append("ms; HTTP:")
                .append(this.statistic.httpCost).append("ms; 打开流:").append(this.statistic.openStreamCost)
                .append("ms; 探测流:").append(this.statistic.probeStreamCost).append("ms; 解码:")
                .append(this.statistic.decodeCost).append("ms;");
        debugInfo.put("DEBUG_INFO_FIRST_SCREEN", this.statistic.firstFrameTime + "ms" + stageCosts);
        debugInfo.put("DEBUG_INFO_DOWNLOAD_SPEED", this.statistic.netSpeed + "kB/s");
        debugInfo.put("DEBUG_INFO_SEEK_COST", this.statistic.seekCost + "ms");
        // The shown buffer count is one less than the stored count, so a count of 3 prints "2,",
        // followed by the total buffer time in ms.
        debugInfo.put("DEBUG_INFO_BUFFERING", (this.statistic.bufferCount - 1) + "," + this.statistic.bufferTime + "ms");
        // Bitrates are divided by 1000 for display: 128000 prints as 128.0kbs.
        debugInfo.put("DEBUG_INFO_ADEC_INFO", " , ," + this.statistic.audioBitrate / 1000.0F + "kbs, hz, channel");
        debugInfo.put("DEBUG_INFO_VDEC_INFO", " , ," + this.statistic.videoBitrate / 1000.0F + "kbs");

        // 获取展示信息类型
        switch (playerType) {
            // Types 1 and 4 copy only selected entries from the local map, types 2 and 3 copy all
            // of them, and any other type gets only the UNKNOWN label.
            case 1:
                info.put("DEBUG_INFO_PLAYERTYPE", "示例播放器");
                Object value = debugInfo.get("DEBUG_INFO_FIRST_SCREEN");
                if (value instanceof String) {
                    info.put("DEBUG_INFO_FIRST_SCREEN", value);
                }
                value = debugInfo.get("DEBUG_INFO_SEEK_COST");
                if (value instanceof String) {
                    info.put("DEBUG_INFO_SEEK_COST", value);
                }
                break;
            case 3:
                info.put("DEBUG_INFO_PLAYERTYPE", "系统播放器");
                info.putAll(debugInfo);
                break;
            case 2:
                info.put("DEBUG_INFO_PLAYERTYPE", "腾讯播放器");
                info.putAll(debugInfo);
                break;
            case 4:
                info.put("DEBUG_INFO_PLAYERTYPE", "快手播放器");
                Object ksyResult = debugInfo.get("DEBUG_INFO_FIRST_SCREEN");
                if (ksyResult instanceof String) {
                    info.put("DEBUG_INFO_FIRST_SCREEN", ksyResult);
                }
                ksyResult = debugInfo.get("DEBUG_INFO_SEEK_COST");
                if (ksyResult instanceof String) {
                    info.put("DEBUG_INFO_SEEK_COST", ksyResult);
                }
                ksyResult = debugInfo.get("DEBUG_INFO_BUFFERING");
                if (ksyResult instanceof String) {
                    info.put("DEBUG_INFO_BUFFERING", ksyResult);
                }
                break;
            default:
                info.put("DEBUG_INFO_PLAYERTYPE", "UNKNOWN");
                break;
        }

        // The identity hash is used, in hex, so players can be told apart even if hashCode is
        // overridden.
        info.put("DEBUG_INFO_PLAYER_ID", Integer.toHexString(System.identityHashCode(this.innerPlayer)));
        info.put("DEBUG_INFO_URL", this.currentUrl);
        info.put("DEBUG_INFO_VIDEO_TYPE", "点播/httpmp4");

        MTVodPlayerStatistic stats = this.statistic;
        if (stats != null) {
            info.put("DEBUG_INFO_VIDEO_CACHE_SIZE_BYTE", stats.lastEventTime);
        }

        return info;
    }

    @Override
    public int getDuration() {
        return this.innerPlayer.getDuration();
    }

    @Override
    public int getHeight() {
        return this.innerPlayer.getHeight();
    }

    @Override
    public int getPlayerType() {
        return this.innerPlayer.getPlayerType();
    }

    @Override
    public int getStatus() {
        return this.innerPlayer.getStatus();
    }

    @Override
    public int getWidth() {
        return this.innerPlayer.getWidth();
    }

    @Override
    public void setPlayerOptions(PlayerOptions color) {
        // Null options are logged as "null" instead of calling toString on them.
        this.logMessage("setConfig " + (color == null ? "null" : color.toString()));

        this.innerPlayer.setPlayerOptions(color);
    }

    @Override
    public void setFrameListener(VodConfig builder) {
        // Builds a config with this wrapper set as player for the inner player; this.config is not
        // reassigned.
        VodConfig.Builder configBuilder = builder.toBuilder();
        configBuilder.setPlayer(this);
        VodConfig updatedConfig = configBuilder.build();
        this.innerPlayer.setFrameListener(updatedConfig);

        // Event-cost reporting is on when either "<tag>_reportEventCost" or "all_reportEventCost"
        // equals 1. For tag "feed" the first key is "feed_reportEventCost". Without a horn bean it
        // is off.
        String costKey = this.playerTag + "_reportEventCost";
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        boolean costEnabled;
        if (hornBean != null) {
            HashMap<String, Integer> switches = hornBean.getSwitches();
            costEnabled = true;
            if ((switches == null || !switches.containsKey(costKey) || switches.get(costKey).intValue() != 1)
                    && (switches == null || !switches.containsKey("all_reportEventCost")
                    || switches.get("all_reportEventCost").intValue() != 1)) {
                costEnabled = false;
            }
        } else {
            costEnabled = false;
        }
        this.reportEventCostEnabled = costEnabled;

        // With the global cache on, the first call makes one CacheKey from hashCode and later
        // calls keep it.
        if (VodFeatureFlags.isGlobalPlayerCacheEnabled()) {
            if (this.shareSession == null) {
                this.shareSession = null;
            }
            if (this.shareSession == null) {
                this.shareSession = new CacheKey(hashCode());
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return this.innerPlayer.isPlaying();
    }

    @Override
    public int getIntOption(String url) {
        // This is the prepare path. It always uses the VIDEO type and calls updateSourceUrl on the
        // statistic instead of startSession as addSource does.
        MTVodPlayerConstants.SourceFileType fileType = MTVodPlayerConstants.SourceFileType.VIDEO;
        long timestamp = System.currentTimeMillis();
        this.currentUrl = url;
        this.sourceFileType = fileType;

        this.statistic.updateSourceUrl(url);

        if (this.reportListener != null) {
            VodConfig builder;
            if (this.config == null) {
                builder = new VodConfig.Builder().build();
            } else {
                VodConfig.Builder configBuilder = this.config.toBuilder();
                configBuilder.setSourceFileType(fileType);
                builder = configBuilder.build();
            }

            this.reportListener.onPlayerConfigUpdate(this, builder);
            // Stamped under the play-time key and reported as a prepare rather than as a start.
            this.reportListener.onPlayerStepTimeStamp(this, "MTVOD_P_A_REQUEST_PLAY_TIME", timestamp);
            this.reportListener.onPlayerPrepare(this, url);
        }

        MTVodReportHandlerUtils.reportLog(this, "MTVOD_P_A_REQUEST_PREPARE");

        if (this.managerController != null) {
            this.managerController.restore(false);
        }

        return this.innerPlayer.getIntOption(url);
    }

    @Override
    public PlayerInfo getStatistics() {

        // An empty PlayerInfo is returned when there is no inner player.
        if (this.innerPlayer == null) {
            return new PlayerInfo();
        }

        return this.innerPlayer.getStatistics();
    }

    @Override
    public void setView(MTVodPlayerView view) {
        this.logMessage("setPlayerView");

        this.innerPlayer.setView(view);
    }

    @Override
    public int getCurrentPosition() {
        return this.innerPlayer.getCurrentPosition();
    }

    public String getPlayerTag() {
        return this.playerTag;
    }

    /**
     * Host stop pauses through the manager controller, not through pause() on this wrapper.
     */
    public void onHostStop() {
        if (this.managerController != null) {
            this.managerController.pause();
        }
    }

    public boolean isFinished() {
        return this.playbackFinished;
    }

    @Override
    public void pause() {
        this.logMessage("pause");

        MTVodPlayerStatistic stats = this.statistic;
        // The pause time is written under the statistic's lock, and resume reads and clears it
        // under the same lock.
        synchronized (stats) {
            stats.pauseStartTime = System.currentTimeMillis();
        }

        if (this.reportListener != null) {
            this.reportListener.onPlayerPause(this);
        }

        MTVodReportHandlerUtils.reportLog(this, "MTVOD_P_A_REQUEST_PAUSE");
        this.innerPlayer.pause();
    }

    @Override
    public void release() {
        this.logMessage("release");

        // Both branches destroy this wrapper before releasing the inner player. With the global
        // cache on, ShareCacheManager first receives this player and its key.
        if (VodFeatureFlags.isGlobalPlayerCacheEnabled()) {
            ShareCacheManager cacheManager = ShareCacheManager.getInstance();
            cacheManager.refresh(this, this.shareSession);
            this.destroy();
            this.innerPlayer.release();
        } else {
            this.destroy();
            this.innerPlayer.release();
        }
    }

    @Override
    public void resume() {
        // Taken on entry and reported under the same resume-time key that addSource uses.
        long timestamp = System.currentTimeMillis();

        MTVodPlayerStatistic stats = this.statistic;
        synchronized (stats) {
            // If no play start is recorded, one is started from the last URL. The relay computes
            // first-screen cost as now minus startTime, so a zero start would report the whole
            // epoch time.
            if (stats.pauseStartTime > 0L) {
                stats.pauseStartTime = 0L;
            }
            if (stats.startTime <= 0L) {
                stats.startSession(stats.sourceUrl);
            }
        }

        if (this.reportListener != null) {
            this.reportListener.onPlayerStepTimeStamp(this, "MTVOD_P_A_REQUEST_RESUME_TIME", timestamp);
            this.reportListener.onPlayerStart(this, this.currentUrl);
        }

        MTVodReportHandlerUtils.reportLog(this, "MTVOD_P_A_REQUEST_RESUME");
        this.innerPlayer.resume();

        if (this.managerController != null) {
            // The manager resumes with the last URL and file type stored by addSource or
            // getIntOption; sourceFileType is null if neither has run.
            this.managerController.resume(this.currentUrl, this.sourceFileType);
        }
    }

    /**
     * Same as getIntOption.
     */
    public int prepareSource(String url) {
        return this.getIntOption(url);
    }

    @Override
    public void setLoop(boolean loop) {
        this.logMessage("loop " + loop);
        this.innerPlayer.setLoop(loop);
    }

    @Override
    public void setMute(boolean mute) {
        this.logMessage("setMute " + mute);
        this.innerPlayer.setMute(mute);
    }

    @Override
    public void setRate(float rate) {
        this.logMessage("setRat " + rate);
        this.playSpeed = rate;
        this.innerPlayer.setRate(rate);
    }

    public float getPlaySpeed() {
        return this.playSpeed;
    }

    @Override
    public void setRenderMode(int mode) {
        this.logMessage("setRenderMode " + mode);
        this.innerPlayer.setRenderMode(mode);
    }

    @Override
    public void setStartTime(int time) {
        this.logMessage("setStartTime " + time);
        this.innerPlayer.setStartTime(time);
    }

    public void destroy() {
        // Each call lowers the shared count and reports it, then resets statistics, reports
        // destroy, releases the manager and clears its pending resume.
        int count = --instanceCount;
        PlayerCountReportTask countTask = new PlayerCountReportTask(this.appContext, count, this.playerTag);
        MTVodPlayerStatistic.sExecutor.execute(countTask);
        this.statistic.resetSession();

        if (this.reportListener != null) {
            this.reportListener.onPlayerDestroy(this);
        }

        if (this.managerController != null) {
            this.managerController.release();
        }

        if (this.managerController != null) {
            this.managerController.clearPendingResume();
        }
    }

    public void onHostStart() {
        if (this.managerController != null) {
            this.managerController.reportFirstFrame();
        }
    }

    public void markFinished() {
        // Only this method sets the flag, and nothing in this class clears it.
        this.playbackFinished = true;
    }

    /**
     * Replaces any extras not yet delivered. Null cancels them, because the relay merges extras on
     * 3011 only when they are non-null.
     */
    public void setPendingExtras(Bundle extras) {
        this.pendingExtras = extras;
    }

    /** Whether extras are set and still wait for the next 3011 event to carry them. */
    public boolean getHasSetNext() {
        return this.pendingExtras != null;
    }

    public int play(String url) {
        // Plays as VIDEO and returns the inner addSource result.
        return this.addSource(url, MTVodPlayerConstants.SourceFileType.VIDEO);
    }

    public void playWithType(String url, @NonNull MTVodPlayerConstants.SourceFileType fileType) {
        // Same as addSource, but the result is dropped.
        this.addSource(url, fileType);
    }

    public void stopPlay() {
        this.logMessage("stopPlay");

        MTVodReportHandlerUtils.reportLog(this, "MTVOD_P_A_REQUEST_STOP");

        // Unlike pause, stop clears any pending manager resume. It then repeats prepare's reset
        // and calls the inner prepare with autoStart true and forceRestart false.
        if (this.managerController != null) {
            this.managerController.clearPendingResume();
        }

        this.logMessage("internalStop");

        this.statistic.resetSession();

        this.innerPlayer.prepare(true, false);
    }

    public void logMessage(String msg) {
        // Each line carries this wrapper's hashCode and current URL, so lines from several players
        // can be told apart.
        VodLogger.log("MTVodPlayer msg: " + msg + " hashCode" + this.hashCode() + " " + this.currentUrl);
    }

    public void reportDownloadInfo(SourceInfo info) {
        if (this.reportListener != null) {
            this.reportListener.onPlayerDownloadInfoCall(this, info);
        }
        // FlowRateReporter is notified under playerTag whether or not a report listener exists.
        FlowRateReporter.getInstance().notifyListeners(info, this.playerTag);
    }
}
