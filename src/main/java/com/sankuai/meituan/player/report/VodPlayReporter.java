/*
 * Turns one video player's callbacks into playback quality reports. dispatchEvent maps raw player
 * event ids onto handleStateEvent for lifecycle states and onto handlePlayerEvent for render,
 * stall, error and seek events. Both update timing fields and counters on the calling thread, then
 * queue report tasks on the shared statExecutor. The commonStats and detailStats maps are mostly
 * written by queued tasks. Each report sends copies made by collectPlayerStats and
 * collectCommonStats when its task runs. onStartPlay opens a load and turns reporting on;
 * onPlayReady and flushSession close it and turn reporting off.
 */
package com.sankuai.meituan.player.report;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.player.report.api.ReportTraceInfo;
import com.sankuai.meituan.player.report.battery.BatteryMonitor2;
import com.sankuai.meituan.player.report.battery.BatteryMonitorManager;
import com.sankuai.meituan.player.vodlibrary.AppStateManager;
import com.sankuai.meituan.player.vodlibrary.AbTestConfigs;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerInfo;
import com.sankuai.meituan.player.vodlibrary.SourceInfo;
import com.sankuai.meituan.player.vodlibrary.VodConfig;
import com.sankuai.meituan.player.vodlibrary.manager.PlayerPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class VodPlayReporter {

    /**
     * Shared by all reporters; setters and report sends are queued here. Queued code reads
     * reporter fields when it runs rather than when it was queued, except for values first copied
     * into final locals, such as the loading flag in reportError.
     */
    public static final ExecutorService statExecutor = JarvisExecutors.createDefaultExecutor("mtvod_stat2");
    public static final Gson gson          = new Gson();
    /**
     * Gson type token for Map<String, Object>; generic type arguments are erased, so fromJson
     * needs this to build the parameterised map type.
     */
    public static final TypeToken<Map<String, Object>> mapTypeToken = new TypeToken<Map<String, Object>>() {};
    /**
     * Set true in the static initializer and cleared by the first constructor call that receives
     * an MTVodPlayer. Only that reporter gets isColdStart true; later reporters in the same
     * process get false.
     */
    public static boolean firstInstance;
    private static final  String           KEY_BUSINESS_ID  = "MTVOD_BIZ_BUSINESS_ID";
    /**
     * Held weakly so the reporter does not keep the player alive. Every use calls get() and treats
     * a cleared reference like a released player.
     */
    public WeakReference<MTVodPlayer> playerRef;
    /**
     * Gate for nearly all report sends. onStartPlay sets it true; onPlayReady and flushSession set
     * it false. After that, event handlers still update counters but queue no reports.
     */
    public boolean reportEnabled = true;
    /**
     * True from onStartPlay until onPlayReady. While it is true, recordTimestamp keeps the first
     * value per key, onSetDataSource and onStartPlay skip their timestamp recalculation, and load
     * errors count into errorCount instead of otherErrorCount.
     */
    public boolean isLoading;
    /**
     * Set in onStartPlay to whether playerState was 2 at that moment; reports send it as
     * isPrerendered, 1 or 0.
     */
    public boolean isReplay;
    /**
     * Derived in fetchPlayerInfo as cacheSize > renderBytes and reported as isPrecached. For
     * example, a cacheSize of 500000 against renderBytes of 200000 gives true.
     */
    public boolean hasCacheAhead;
    /**
     * True until the first render event, snapshot event or play state. onPlayReady sends a
     * not-started report only while it is true, state 3 refreshes statistics only the first time,
     * and failure reports send its inverse as isRendered.
     */
    public boolean isInitialState = true;
    public boolean isColdStart;
    /**
     * Time of the latest onStartPlay call. State 3 sends the start-play report only when this is
     * above 0, that is, after at least one onStartPlay.
     */
    public long lastStartMillis;
    /**
     * Set once the start-play report is queued from state 3, so later play states do not send it
     * again. prepareReported and firstFrameReported do the same for the 3101 render report and the
     * state 2 prepared report.
     */
    public boolean playStartReported;
    /**
     * Set by onPlayReady, or by an extra stat MTVOD_VIDEO_DISAPPEARED of 1, and sent as 1 or 0 in
     * every detail snapshot.
     */
    public boolean videoDisappeared;
    /**
     * Set by flushSession and cleared by onStartPlay. While it is set, position, speed, duration
     * and statistics queries skip the player and return placeholders; it is volatile because tasks
     * on the stat thread read it.
     */
    public volatile boolean playerReleased;
    /**
     * Maps copied into every report. resetSession swaps in new instances, and queued tasks read
     * the field when they run, so a task queued before a reset writes into the new map.
     */
    public HashMap<String, Object> commonStats = new HashMap<>();
    public HashMap<String, Object> detailStats = new HashMap<>();
    /**
     * Assigned only inside the task queued by setBizInfo, so it stays null on the calling thread
     * until that task runs. While it is null, state 3 skips the start-play report and
     * buildTraceReport returns an empty string.
     */
    public volatile VodConfig bizInfo;
    public String businessId;
    public boolean isPlaying;
    public boolean prepareReported;
    public boolean isPaused;
    public boolean firstFrameReported;
    /**
     * Play-window accounting. playStartTime marks the running segment and is 0 when none is open.
     * playDuration, bufferTime and totalPauseTime hold the current window and are cleared by
     * reportPlayDuration. totalPlayDuration and totalBufferTime are never cleared in this class.
     */
    public long playStartTime = 0L;
    public long playDuration = 0L;
    public long totalPlayDuration = 0L;
    public long bufferStartTime = 0L;
    public long bufferTime = 0L;
    public long totalBufferTime = 0L;
    public long pauseStartTime = 0L;
    public long totalPauseTime = 0L;
    /**
     * Last error code passed to reportError, recorded even when reporting is off. onPlayReady
     * sends it and sets triggerError when it is non-zero.
     */
    public int lastErrorCode;
    public boolean isBuffering;
    public volatile String url;
    public volatile String renderUrl;
    /**
     * Last state id passed to handleStateEvent other than 1000003; 0 means none yet. dispatchEvent
     * maps 3001 to state 4 only once this is non-zero, and forwards stall events only while it is
     * 3.
     */
    public int playerState = 0;
    /**
     * Set by the first reportError that passes the reporting gate and not cleared in this class.
     * That allows at most one failure report per reporter, and reportLoadFailure stops once it is
     * set.
     */
    public boolean errorReported;
    /**
     * Network and loader timings copied from PlayerInfo by fetchPlayerInfo; -1 means not yet
     * fetched.
     */
    public long dnsStartTime = -1L;
    public long dnsEndTime = -1L;
    public long connectStartTime = -1L;
    public long connectEndTime = -1L;
    public long sslStartTime = -1L;
    public long sslEndTime = -1L;
    public long requestSentTime = -1L;
    public long firstByteTime = -1L;
    public long bodyStartTime = -1L;
    public long headerEndTime = -1L;
    /**
     * Call-start times. requestPrepareTime comes from onSetDataSource, or falls back to
     * requestResumeTime in onStartPlay. Start-play and render durations are measured from the
     * later of the two.
     */
    public long requestPrepareTime = -1L;
    /**
     * Time state 2 was reached; reports send it as preparedTime.
     */
    public long requestPlayTime = -1L;
    public long requestResumeTime = -1L;
    /**
     * Time of the latest render event or play state; the start-play report sends it as
     * paFirstFrameRenderedTime.
     */
    public long lastEventTime = -1L;
    /**
     * Set to -999 by handleErrorEvent when the override flag is on; putExtraStats then forces
     * MTVOD_PLAY_STRATEGY to "-999".
     */
    public int playStrategy = 0;
    public long ksLoadTime = -1L;
    public long ksInitTime = -1L;
    public long ksCreateTime = -1L;
    public long ksPrepareTime = -1L;
    public long ksFirstFrameTime = -1L;
    public long ksSeekTime = -1L;
    public long ksStallTime = -1L;
    public long ksExtraTime = -1L;
    /**
     * Incremented for each seek event 6001 and sent as the QoS playCount by flushSession, which
     * resets it to 0.
     */
    public int seekCount = 1;
    /**
     * errorCount counts errors that arrive while a load is open; otherErrorCount counts the rest.
     * reportLoadFailure uses the matching one as the reconnect index and stops once errorCount
     * passes 9.
     */
    public int errorCount = 0;
    public int otherErrorCount = 0;
    /**
     * Incremented at each stall start and used as the index of both the stall-start and stall-end
     * reports, so a matching pair shares one index.
     */
    public int stallCount = 0;
    public int pauseCount = 0;
    /**
     * Byte counters refreshed from PlayerInfo or SourceInfo, -1 until known; volatile because
     * tasks on the stat thread read them.
     */
    public volatile long cacheSize = -1L;
    public volatile long renderBytes = -1L;
    public volatile long renderRealBytes = -1L;
    public volatile long cacheBytes = -1L;
    public volatile long lastDownloadSize = -1L;
    public long maxProgressMs = 0L;
    /**
     * totalDownloadBytes sums every SourceInfo download chunk; p2pBytes sums only chunks that
     * arrive while the app is in the background. flushSession resets both.
     */
    public long totalDownloadBytes = 0L;
    public long p2pBytes = 0L;
    public float videoBitrate;
    public long audioBitrate;
    public String resolution;
    public float fps;
    public String decoderName;
    public String debugIp;
    public String debugHost;
    public HashMap extraMap;
    public int sessionType = 0;
    public int sessionMode = 0;
    public int playScene = 0;
    public long loadDuration = 0L;
    public int openType = 0;
    public int decodeType = 0;
    public int cronetState = 0;
    /**
     * Named milestone times written by recordTimestamp and read by getTimestamp, which returns -1
     * for absent keys. They are copied into the prepared, render and start-play reports.
     */
    public final HashMap<String, Object> timestamps = new HashMap<>();
    /**
     * EVT_MSG from event 20091, sent as viewResolution in the start-play report.
     */
    public String eventMessage;
    /**
     * Per-chunk download records as "speed-ip-millis" strings. The list is created on the first
     * chunk that has a positive duration and cleared by flushSession.
     */
    public ArrayList<String> chunkDurations;
    /**
     * Kept once it is non-null; updateStats writes it under MIX_FLOW_TYPE when the mix flow flag
     * is on.
     */
    public String  mixFlowType = null;
    /**
     * Defaults to VIDEO; updateSourceInfo replaces it only with a non-null file type.
     */
    public MTVodPlayerConstants.SourceFileType sourceFileType = MTVodPlayerConstants.SourceFileType.VIDEO;
    /**
     * Created lazily by generateTraceId and then reused for the rest of the reporter's life.
     */
    public volatile String traceId;

    static {
        new HashMap<>();
        firstInstance = true;
    }

    /**
     * Only an MTVodPlayer argument binds the reporter and uses up the cold-start flag. Any other
     * object leaves playerRef null, so every player query falls back to -1 or an empty PlayerInfo.
     */
    public VodPlayReporter(Object obj) {
        if (obj instanceof MTVodPlayer) {
            this.playerRef = new WeakReference<>((MTVodPlayer) obj);
            this.isColdStart = firstInstance;
            firstInstance = false;
        }
    }

    /**
     * Called on the stat thread just before a report is sent. It writes the live position and
     * speed into detailStats, or -1 for each when the player is gone or released, plus the
     * disappearance flag. It then returns a shallow copy, so later writes do not change the
     * report.
     */
    public static HashMap<String, Object> collectPlayerStats(VodPlayReporter reporter) {
        long position;
        HashMap<String, Object> map = reporter.detailStats;
        MTVodPlayer player = null;
        if (reporter.playerRef != null) {
            player = reporter.playerRef.get();
        }
        if (player == null || reporter.playerReleased) {
            position = -1L;
        } else {
            position = player.getCurrentPosition();
        }
        map.put("MTVOD_CURRENT_TIME", Long.valueOf(position));
        MTVodPlayer player2 = null;
        if (reporter.playerRef != null) {
            player2 = reporter.playerRef.get();
        }
        float speed = -1.0f;
        if (!(player2 == null || reporter.playerReleased)) {
            speed = player2.getPlaySpeed();
        }
        reporter.detailStats.put("MTVOD_PLAY_SPEED", Float.valueOf(speed));
        reporter.detailStats.put("MTVOD_VIDEO_DISAPPEARED", Integer.valueOf(reporter.videoDisappeared ? 1 : 0));
        return new HashMap<>(reporter.detailStats);
    }

    /**
     * Adds the source file type and the cold-start flag, as the string "1" or "0", to commonStats
     * and returns a shallow copy of the map.
     */
    public static HashMap<String, Object> collectCommonStats(VodPlayReporter t) {
        t.commonStats.put("MTVOD_SOURCE_FILE_TYPE", t.sourceFileType.getValue());
        t.commonStats.put("MTVOD_APP_IS_COLD_VIDEO", t.isColdStart ? "1" : "0");
        return new HashMap<>(t.commonStats);
    }

    /**
     * The field is set at once and the map write is queued. The task reads the field when it runs,
     * so two quick calls both store the later id.
     */
    public void setBusinessId(final String businessId) {
        this.businessId = businessId;
        statExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VodPlayReporter.this.commonStats.put(KEY_BUSINESS_ID, VodPlayReporter.this.businessId);
            }
        });
    }

    /**
     * url is set on the caller thread for buildTraceReport, while renderUrl and MTVOD_URL are set
     * on the stat thread, keeping the map write there.
     */
    public void setUrl(final String Str) {
        this.url = Str;
        statExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VodPlayReporter.this.renderUrl = Str;
                VodPlayReporter.this.commonStats.put("MTVOD_URL", VodPlayReporter.this.renderUrl);
            }
        });
    }

    /**
     * Refreshes the PlayerInfo-derived fields, then queues a task that copies them into both maps.
     * When the fetch is itself queued, it is queued before the copy task.
     */
    public void updateStats() {
        Executor executor = statExecutor;
        // Player statistics are read right away when the switch allows it, else on the stat thread.
        if (EncryptionUtils.initialized) {
            fetchPlayerInfo();
        } else {
            executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    fetchPlayerInfo();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Map mapFromJson;
                VodPlayReporter.this.commonStats.put("MTVOD_DECODER_NAME", VodPlayReporter.this.decoderName);
                MTVodPlayer instance = null;
                if (VodPlayReporter.this.playerRef != null) {
                    instance = VodPlayReporter.this.playerRef.get();
                }
                // -1 stands for a cleared player reference.
                VodPlayReporter.this.commonStats.put("MTVOD_PLAYER_TYPE", Integer.valueOf(instance == null ? -1 : instance.getPlayerType()));
                VodPlayReporter.this.commonStats.put("MTVOD_RESOLUTION", VodPlayReporter.this.resolution);
                VodPlayReporter.this.commonStats.put("MTVOD_URL", VodPlayReporter.this.renderUrl);
                VodPlayReporter.this.commonStats.put("MTVOD_DEBUG_INFO_IP", VodPlayReporter.this.debugIp);
                VodPlayReporter.this.commonStats.put("MTVOD_DEBUG_INFO_HOST", VodPlayReporter.this.debugHost);
                // With the mix flow flag on, any kept mixFlowType is stored under MIX_FLOW_TYPE
                // and the CONTENT_MIX_FLOW_TYPE key is removed from both maps.
                if (EncryptionUtils.mixFlowTypeEnabled) {
                    if (VodPlayReporter.this.mixFlowType == null && (mapFromJson = (Map) VodPlayReporter.gson.fromJson((String) null, VodPlayReporter.mapTypeToken.getType())) != null && mapFromJson.containsKey("mix_flow_type")) {
                        Object obj2 = mapFromJson.get("mix_flow_type");
                        if (obj2 instanceof String) {
                            VodPlayReporter.this.mixFlowType = (String) obj2;
                        }
                    }
                    if (VodPlayReporter.this.mixFlowType != null) {
                        VodPlayReporter.this.commonStats.put("MIX_FLOW_TYPE", VodPlayReporter.this.mixFlowType);
                    }
                    VodPlayReporter.this.commonStats.remove("CONTENT_MIX_FLOW_TYPE");
                    VodPlayReporter.this.detailStats.remove("CONTENT_MIX_FLOW_TYPE");
                }
                // Bitrates, cache and render byte counts and the network state go into
                // detailStats, so they appear in player snapshots rather than in the common
                // section.
                VodPlayReporter.this.detailStats.put("MTVOD_VIDEO_BITRATE_COMMON", Float.valueOf(VodPlayReporter.this.videoBitrate));
                VodPlayReporter.this.detailStats.put("MTVOD_AUDIO_BITRATE_COMMON", Long.valueOf(VodPlayReporter.this.audioBitrate));
                VodPlayReporter.this.detailStats.put("MTVOD_CACHED_SIZE", Long.valueOf(VodPlayReporter.this.cacheSize));
                VodPlayReporter.this.detailStats.put("MTVOD_RENDER_BYTES", Long.valueOf(VodPlayReporter.this.renderBytes));
                VodPlayReporter.this.detailStats.put("MTVOD_RENDER_REAL_BYTES", Long.valueOf(VodPlayReporter.this.renderRealBytes));
                VodPlayReporter.this.detailStats.put("MTVOD_CRONET_STATE", Integer.valueOf(VodPlayReporter.this.cronetState));
            }
        });
    }

    /**
     * Copies each statistic from getPlayerInfo into fields. Any exception is swallowed, so fields
     * assigned before the failure keep their new values and the rest keep their old ones.
     */
    public void fetchPlayerInfo() {
        try {
            PlayerInfo playerInfoRaw = getPlayerInfo();
            if (playerInfoRaw != null) {
                dnsStartTime = playerInfoRaw.dnsStartTime;
                dnsEndTime = playerInfoRaw.dnsEndTime;
                connectStartTime = playerInfoRaw.connectStartTime;
                connectEndTime = playerInfoRaw.connectEndTime;
                sslStartTime = playerInfoRaw.sslStartTime;
                sslEndTime = playerInfoRaw.sslEndTime;
                requestSentTime = playerInfoRaw.requestSentTime;
                firstByteTime = playerInfoRaw.firstByteTime;
                bodyStartTime = playerInfoRaw.bodyStartTime;
                headerEndTime = playerInfoRaw.headerEndTime;
                ksLoadTime = playerInfoRaw.ksLoadTime;
                ksInitTime = playerInfoRaw.ksInitTime;
                ksCreateTime = playerInfoRaw.ksCreateTime;
                ksPrepareTime = playerInfoRaw.ksPrepareTime;
                ksFirstFrameTime = playerInfoRaw.ksFirstFrameTime;
                ksSeekTime = playerInfoRaw.ksSeekTime;
                ksStallTime = playerInfoRaw.ksStallTime;
                ksExtraTime = playerInfoRaw.ksExtraTime;
                cacheSize = playerInfoRaw.cacheSize;
                renderBytes = playerInfoRaw.renderBytes;
                renderRealBytes = playerInfoRaw.renderRealBytes;
                hasCacheAhead = cacheSize > renderBytes;
                videoBitrate = playerInfoRaw.videoBitrate;
                audioBitrate = playerInfoRaw.audioBitrate;
                // Built as width "x" height; for example, 1280 and 720 give "1280x720".
                resolution = playerInfoRaw.width + "x" + playerInfoRaw.height;
                fps = playerInfoRaw.fps;
                decoderName = playerInfoRaw.decoderName;
                debugIp = playerInfoRaw.debugIp;
                debugHost = playerInfoRaw.debugHost;
                extraMap = null;
                sessionType = playerInfoRaw.sessionType;
                sessionMode = playerInfoRaw.sessionMode;
                playScene = playerInfoRaw.playScene;
                loadDuration = playerInfoRaw.loadDuration;
                openType = playerInfoRaw.openType;
                decodeType = playerInfoRaw.decodeType;
                cronetState = playerInfoRaw.cronetState;
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Returns a fresh empty PlayerInfo, without querying, when the reference is cleared or
     * playerReleased is set. It also returns one when getStatistics throws.
     */
    public PlayerInfo getPlayerInfo() {
        MTVodPlayer player = null;
        if (this.playerRef != null) {
            player = this.playerRef.get();
        }
        if (player == null || this.playerReleased) {
            return new PlayerInfo();
        }
        try {
            return player.getStatistics();
        } catch (Exception e) {
            return new PlayerInfo();
        }
    }

    /**
     * Reuses an existing non-empty id. Otherwise it builds "vod_" + current millis + "_" + a
     * random int from 0 to 99999999 and stores it, so setBizInfo and buildTraceReport share the
     * same id.
     */
    public String generateTraceId() {
        if (!TextUtils.isEmpty(this.traceId)) {
            return this.traceId;
        }
        this.traceId = "vod_" + System.currentTimeMillis() + "_" + new Random().nextInt(100000000);
        return this.traceId;
    }

    /**
     * Returns "" until both bizInfo and url are present. Calling it creates the trace id if
     * needed, and a URL that fails to parse leaves host unset but still returns JSON.
     */
    public String buildTraceReport() {
        VodConfig info = this.bizInfo;
        String Str = this.url;
        if (info == null || TextUtils.isEmpty(Str)) {
            return "";
        }
        ReportTraceInfo traceInfo = new ReportTraceInfo();
        traceInfo.traceId = generateTraceId();
        traceInfo.bid = info.getBusinessId();
        traceInfo.coldCard = false;
        traceInfo.channelSource = null;
        traceInfo.groupName = AbTestConfigs.getCronetMediaConfig();
        try {
            Uri uri = Uri.parse(Str);
            traceInfo.host = uri.getHost();
        } catch (Throwable unused) {
        }
        return traceInfo.toJson();
    }

    /**
     * Handles internal ids that dispatchEvent derives from raw player events; it updates counters
     * synchronously and queues any report.
     */
    public void handlePlayerEvent(int eventId, Bundle bundle) {
        long now = System.currentTimeMillis();
        // Render event, reached from raw id 3011: refreshes statistics and sends one render report
        // timed from the later call start.
        if (eventId == 3101) {
            lastEventTime = now;
            isInitialState = false;
            // Time from the later call start to this render; for example, prepare at 800, resume
            // at 1000 and render at 1600 give 600.
            long resumeMs = now - Math.max(requestResumeTime, requestPrepareTime);
            // If the fetch runs inline, the render info below sees the current cache and timing
            // values; if it is queued, it sees the previous ones.
            updateStats();
            if (reportEnabled && !prepareReported) {
                prepareReported = true;
                VodReportHelper.RenderInfo renderInfo = new VodReportHelper.RenderInfo();
                renderInfo.renderDuration = resumeMs;
                renderInfo.cachedSize = cacheSize;
                renderInfo.isPrecached = hasCacheAhead ? 1 : 0;
                renderInfo.isPrerendered = isReplay ? 1 : 0;
                renderInfo.preparedTime = requestPlayTime;
                renderInfo.videoDecodeDuration = sslStartTime;
                renderInfo.videoCodecOpenDuration = requestSentTime;
                renderInfo.firstFrameRenderDuration = bodyStartTime;
                renderInfo.firstScreenDuration = headerEndTime;
                renderInfo.ksLoadTime = ksLoadTime;
                renderInfo.ksInitTime = ksInitTime;
                renderInfo.ksCreateTime = ksCreateTime;
                renderInfo.ksPrepareTime = ksPrepareTime;
                renderInfo.ksFirstFrameTime = ksFirstFrameTime;
                renderInfo.ksSeekTime = ksSeekTime;
                renderInfo.ksStallTime = ksStallTime;
                renderInfo.ksExtraTime = ksExtraTime;
                renderInfo.pbRequestPlayerTime = getTimestamp("MTVOD_P_B_REQUEST_PLAYER_TIME");
                renderInfo.pbCreatePlayerEndTime = getTimestamp("MTVOD_P_B_CREATE_PLAYER_END_TIME");
                renderInfo.pbControlReceiveTime = getTimestamp("MTVOD_P_B_CONTROL_RECEIVE_TIME");
                renderInfo.pbControlUpdateTime = getTimestamp("MTVOD_P_B_CONTROL_UPDATE_TIME");
                renderInfo.pbRequestPrepareTime = getTimestamp("MTVOD_P_B_REQUEST_PREPARE_TIME");
                renderInfo.paRequestPlayTime = getTimestamp("MTVOD_P_A_REQUEST_PLAY_TIME");
                renderInfo.paCreatedKsPlayerTime = getTimestamp("MTVOD_P_A_CREATED_KS_PLAYER_TIME");
                renderInfo.paRequestPrepareTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_TIME");
                renderInfo.paRequestPrepareAsyncEndTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME");
                statExecutor.execute(new ListenerReportTask(this, renderInfo));
            }
        } else if (eventId == 20091) {
            try {
                eventMessage = bundle.getString("EVT_MSG");
            } catch (Exception unused) {
            }
        } else {
            switch (eventId) {
                // Snapshot event: marks the player as past its initial state, refreshes statistics
                // and queues a snapshot report.
                case 3001:
                    isInitialState = false;
                    updateStats();
                    if (reportEnabled) {
                        statExecutor.execute(new SnapshotReportTask(this));
                        break;
                    }
                    break;
                case 3002:
                    // Closes an open pause span. For example, paused at 5000 and resumed at 8000,
                    // with 1000 already counted, gives totalPauseTime 4000.
                    if (isPlaying && isPaused && pauseStartTime > 0) {
                        totalPauseTime = System.currentTimeMillis() - pauseStartTime + totalPauseTime;
                        pauseStartTime = 0L;
                    }
                    isPaused = false;
                    break;
                case 3003:
                    // Errors during a load and errors after it are counted apart;
                    // reportLoadFailure reads the matching counter as the reconnect index.
                    if (isLoading) {
                        errorCount++;
                    } else {
                        otherErrorCount++;
                    }
                    try {
                        // A missing extra or message falls back to 99999999 or "". A bundle with
                        // no EVT_ID sends nothing, while a null bundle throws and sends the
                        // all-placeholder report.
                        if (bundle.containsKey("EVT_ID")) {
                            int extra = bundle.containsKey("EVT_ERROR_EXTRA") ? bundle.getInt("EVT_ERROR_EXTRA") : 99999999;
                            String msg = bundle.containsKey("EVT_ERROR_MSG") ? bundle.getString("EVT_ERROR_MSG") : "";
                            reportLoadFailure(bundle.getInt("EVT_ID"), extra, msg);
                            break;
                        }
                    } catch (Exception e) {
                        e.toString();
                        reportLoadFailure(99999999, 99999999, "");
                        break;
                    }
                    break;
                case 3004:
                    // A stall counts only while playing and not paused. stallCount becomes the
                    // report index so the end event can reuse it.
                    if (isPlaying && !isPaused) {
                        isBuffering = true;
                        bufferStartTime = System.currentTimeMillis();
                        stallCount++;
                        if (reportEnabled) {
                            VodReportHelper.FrozenInfo frozenInfo = new VodReportHelper.FrozenInfo();
                            frozenInfo.index = stallCount;
                            // The stall-start report carries only the index; the matching end
                            // report adds the duration.
                            statExecutor.execute(new FrameReportTask(this, frozenInfo));
                            break;
                        }
                    }
                    break;
                case 3005:
                    // Ends a stall begun by 3004. For example, start 10000 and end 10750 add 750
                    // to both bufferTime and totalBufferTime. isBuffering is cleared even if no
                    // start time was recorded.
                    if (isBuffering && isPlaying && !isPaused) {
                        if (bufferStartTime > 0) {
                            long bufferMs = System.currentTimeMillis() - bufferStartTime;
                            bufferStartTime = 0L;
                            bufferTime += bufferMs;
                            totalBufferTime += bufferMs;
                            if (reportEnabled) {
                                VodReportHelper.FrozenInfo frozenInfo2 = new VodReportHelper.FrozenInfo();
                                frozenInfo2.frozenDuration = bufferMs;
                                frozenInfo2.index = stallCount;
                                statExecutor.execute(new SampleReportTask(this, frozenInfo2));
                            }
                        }
                        isBuffering = false;
                        break;
                    }
                    break;
                case 3006:
                    seekCount++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps lifecycle states. It first closes any running play segment: for example, state 3
     * entered at 2000 and a new event at 5000 add 3000 to both play durations.
     */
    public void handleStateEvent(int eventId, Bundle bundle) {
        long now = System.currentTimeMillis();
        if (playerState == 3 && playStartTime > 0) {
            playDuration += now - playStartTime;
            totalPlayDuration += now - playStartTime;
            playStartTime = 0L;
        }
        // 1000003 restarts the segment clock without changing playerState, so a later event still
        // sees state 3 and counts from the restart.
        if (eventId != 1000003) {
            playerState = eventId;
        }
        // -1 is the error state, handled in the final branch. States 4 and 5 flush the play window
        // and stop counting, 3 starts playing, and 2 records preparation.
        if (eventId != -1) {
            if (eventId == 1000003) {
                playStartTime = now;
            } else if (eventId != 2) {
                if (eventId != 3) {
                    if (eventId != 4) {
                        // Both 4 and 5 flush before playing stops, so the segment closed above is
                        // counted in the reported duration.
                        if (eventId == 5) {
                            reportPlayDuration();
                            isPlaying = false;
                        }
                    } else {
                        reportPlayDuration();
                        isPlaying = false;
                    }
                } else {
                    playStartTime = now;
                    // Statistics are refreshed only on the first play state; later resumes reuse
                    // the fields as they are.
                    if (isInitialState) {
                        updateStats();
                    }
                    isInitialState = false;
                    isPlaying = true;
                    if (bizInfo != null) {
                        long renderTs = -1;
                        try {
                            // Player-side render time. It stays -1 when the bundle is null, while
                            // a missing key yields 0 from Bundle.getLong; either way the rendered
                            // duration below is skipped.
                            renderTs = bundle.getLong("MTVOD_EVT_TIME_STAMP");
                        } catch (Exception unused) {
                        }
                        lastEventTime = now;
                        // The first-frame report needs a preceding start-play call.
                        if (reportEnabled && !playStartReported && lastStartMillis > 0) {
                            playStartReported = true;
                            VodReportHelper.PlaybackInfo playbackInfo = new VodReportHelper.PlaybackInfo();
                            VodConfig finalInfo = bizInfo;
                            playbackInfo.startLoadTime = null;
                            // Measured from the later call start; for example, prepare at 1000,
                            // resume at 1200 and play at 1900 give 700.
                            playbackInfo.startPlayDuration = now - Math.max(requestPrepareTime, requestResumeTime);
                            playbackInfo.startPlayDurationCallPlay = now - Math.max(requestPrepareTime, requestResumeTime);
                            // Set only when the player supplied a positive render time; otherwise
                            // the PlaybackInfo default stays.
                            if (renderTs > 0) {
                                playbackInfo.startPlayDurationRenderedCallPlay = renderTs - Math.max(requestPrepareTime, requestResumeTime);
                            }
                            playbackInfo.dnsStartTime = dnsStartTime;
                            playbackInfo.dnsEndTime = dnsEndTime;
                            playbackInfo.connectStartTime = connectStartTime;
                            playbackInfo.connectEndTime = connectEndTime;
                            playbackInfo.sslStartTime = sslStartTime;
                            playbackInfo.sslEndTime = sslEndTime;
                            playbackInfo.firstByteTime = firstByteTime;
                            playbackInfo.requestSentTime = requestSentTime;
                            playbackInfo.bodyStartTime = bodyStartTime;
                            playbackInfo.headerEndTime = headerEndTime;
                            playbackInfo.ksLoadTime = ksLoadTime;
                            playbackInfo.ksInitTime = ksInitTime;
                            playbackInfo.ksCreateTime = ksCreateTime;
                            playbackInfo.ksPrepareTime = ksPrepareTime;
                            playbackInfo.ksFirstFrameTime = ksFirstFrameTime;
                            playbackInfo.ksSeekTime = ksSeekTime;
                            playbackInfo.ksStallTime = ksStallTime;
                            playbackInfo.ksExtraTime = ksExtraTime;
                            playbackInfo.preparedTime = requestPlayTime;
                            playbackInfo.viewResolution = eventMessage;
                            playbackInfo.forceUseDecoder = 0;
                            playbackInfo.cachedSize = cacheSize;
                            playbackInfo.cacheBytes = cacheBytes;
                            playbackInfo.isPrerendered = isReplay ? 1 : 0;
                            playbackInfo.isPrecached = hasCacheAhead ? 1 : 0;
                            playbackInfo.pbRequestPlayerTime = getTimestamp("MTVOD_P_B_REQUEST_PLAYER_TIME");
                            playbackInfo.pbCreatePlayerEndTime = getTimestamp("MTVOD_P_B_CREATE_PLAYER_END_TIME");
                            playbackInfo.pbControlReceiveTime = getTimestamp("MTVOD_P_B_CONTROL_RECEIVE_TIME");
                            playbackInfo.pbControlUpdateTime = getTimestamp("MTVOD_P_B_CONTROL_UPDATE_TIME");
                            playbackInfo.paCreatedKsPlayerTime = getTimestamp("MTVOD_P_A_CREATED_KS_PLAYER_TIME");
                            playbackInfo.pbRequestPrepareTime = getTimestamp("MTVOD_P_B_REQUEST_PREPARE_TIME");
                            playbackInfo.paRequestPlayTime = getTimestamp("MTVOD_P_A_REQUEST_PLAY_TIME");
                            playbackInfo.paRequestPrepareTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_TIME");
                            playbackInfo.paRequestPrepareAsyncEndTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME");
                            playbackInfo.pbRequestPlayTime = getTimestamp("MTVOD_P_B_REQUEST_PLAY_TIME");
                            playbackInfo.paRequestResumeTime = getTimestamp("MTVOD_P_A_REQUEST_RESUME_TIME");
                            playbackInfo.paRequestPlayKsTime = getTimestamp("MTVOD_P_A_REQUEST_PLAY_KS_TIME");
                            playbackInfo.pkFirstFrameRenderedTime = renderTs;
                            playbackInfo.paFirstFrameRenderedTime = lastEventTime;
                            playbackInfo.paCreateKsPlayerTime = getTimestamp("MTVOD_P_A_CREATE_KS_PLAYER_TIME");
                            playbackInfo.paCrateVodPlayerTime = getTimestamp("MTVOD_P_A_CRATE_VOD_PLAYER_TIME");
                            playbackInfo.paCrateLoadSoTime = getTimestamp("MTVOD_P_A_CRATE_LOAD_SO_TIME");
                            playbackInfo.paCreateKsInitStartTime = getTimestamp("MTVOD_P_A_CREATE_KS_INIT_START_TIME");
                            playbackInfo.paCreateKsInitEndTime = getTimestamp("MTVOD_P_A_CREATE_KS_INIT_END_TIME");
                            playbackInfo.extraInfo = extraMap;
                            playbackInfo.decoderPreCreate = sessionType;
                            playbackInfo.buildFormatSuccess = sessionMode;
                            playbackInfo.formatFailedReason = playScene;
                            playbackInfo.formatCostTime = loadDuration;
                            playbackInfo.decoderReset = openType;
                            playbackInfo.decoderResetReason = decodeType;
                            if (playerRef != null) {
                                MTVodPlayer player = playerRef.get();
                                if (player != null) {
                                    // Passes the call-start time and both durations back to the
                                    // player as pending extras, then records getHasSetNext as
                                    // isGetNext.
                                    Bundle setNextBundle = new Bundle();
                                    setNextBundle.putLong("MTVOD_EVT_PLAYER_CALL_START", Math.max(requestPrepareTime, requestResumeTime));
                                    setNextBundle.putLong("MTVOD_EVT_START_PLAY_DURATION1", playbackInfo.startPlayDurationCallPlay);
                                    setNextBundle.putLong("MTVOD_EVT_START_PLAY_DURATION2", playbackInfo.startPlayDurationRenderedCallPlay);
                                    player.setPendingExtras(setNextBundle);
                                    playbackInfo.isGetNext = player.getHasSetNext();
                                }
                            }
                            // Pool counts are added only when the manager count flag is on.
                            if (EncryptionUtils.managerCountEnabled) {
                                PlayerPoolManager manager = PlayerPoolManager.getInstance();
                                playbackInfo.pmActiveCount = manager.getActiveCount();
                                playbackInfo.pmTotalCount = manager.getTotalSize();
                                playbackInfo.pmPlayingCount = manager.getCachedCount();
                                playbackInfo.pmTagsPlayingBusiness = manager.getActivePlayerIds();
                            }
                            // The task copies both maps when it runs on the stat thread, not when
                            // it is queued here.
                            statExecutor.execute(new PlayerReportTask(this, finalInfo, playbackInfo));
                        }
                    }
                }
            } else {
                // State 2: records the time, queues the duration store while the player is live,
                // refreshes statistics and sends the prepared report once.
                requestPlayTime = now;
                if (playerRef != null) {
                    MTVodPlayer player2 = playerRef.get();
                    if (player2 != null && !playerReleased) {
                        long duration = player2.getDuration();
                        statExecutor.execute(new DurationPutTask(this, duration));
                    }
                }
                updateStats();
                if (reportEnabled && !firstFrameReported) {
                    firstFrameReported = true;
                    VodReportHelper.PreparedInfo preparedInfo = new VodReportHelper.PreparedInfo();
                    // Prepare duration; for example, requestPrepareTime 1000 and state 2 at 1350
                    // give 350.
                    preparedInfo.preparedDuration = now - requestPrepareTime;
                    int i = 1;
                    preparedInfo.isPrerendered = isReplay ? 1 : 0;
                    preparedInfo.cachedSize = cacheSize;
                    preparedInfo.cacheBytes = cacheBytes;
                    if (!hasCacheAhead) {
                        i = 0;
                    }
                    // 1 only when hasCacheAhead is set.
                    preparedInfo.isPrecached = i;
                    preparedInfo.dnsStartTime = dnsStartTime;
                    preparedInfo.dnsEndTime = dnsEndTime;
                    preparedInfo.sslEndTime = sslEndTime;
                    preparedInfo.connectStartTime = connectStartTime;
                    preparedInfo.connectEndTime = connectEndTime;
                    preparedInfo.firstByteTime = firstByteTime;
                    preparedInfo.sslStartTime = sslStartTime;
                    preparedInfo.requestSentTime = requestSentTime;
                    preparedInfo.bodyStartTime = bodyStartTime;
                    preparedInfo.headerEndTime = headerEndTime;
                    preparedInfo.ksLoadTime = ksLoadTime;
                    preparedInfo.ksInitTime = ksInitTime;
                    preparedInfo.pbRequestPlayerTime = getTimestamp("MTVOD_P_B_REQUEST_PLAYER_TIME");
                    preparedInfo.pbCreatePlayerEndTime = getTimestamp("MTVOD_P_B_CREATE_PLAYER_END_TIME");
                    preparedInfo.pbControlReceiveTime = getTimestamp("MTVOD_P_B_CONTROL_RECEIVE_TIME");
                    preparedInfo.pbControlUpdateTime = getTimestamp("MTVOD_P_B_CONTROL_UPDATE_TIME");
                    preparedInfo.pbRequestPrepareTime = getTimestamp("MTVOD_P_B_REQUEST_PREPARE_TIME");
                    preparedInfo.paCreatedKsPlayerTime = getTimestamp("MTVOD_P_A_CREATED_KS_PLAYER_TIME");
                    preparedInfo.paRequestPlayTime = getTimestamp("MTVOD_P_A_REQUEST_PLAY_TIME");
                    preparedInfo.paRequestPrepareTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_TIME");
                    preparedInfo.paRequestPrepareAsyncEndTime = getTimestamp("MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME");
                    statExecutor.execute(new ProbeReportTask(this, preparedInfo));
                }
            }
        } else {
            // Error state: the same EVT_ID parsing and placeholders as the error case in
            // handlePlayerEvent, but sent through reportError, which sends at most one failure
            // report.
            try {
                if (bundle.containsKey("EVT_ID")) {
                    int extra = bundle.containsKey("EVT_ERROR_EXTRA") ? bundle.getInt("EVT_ERROR_EXTRA") : 99999999;
                    String msg = bundle.containsKey("EVT_ERROR_MSG") ? bundle.getString("EVT_ERROR_MSG") : "";
                    reportError(bundle.getInt("EVT_ID"), extra, msg);
                    return;
                }
                reportError(99999999, 99999999, "");
            } catch (Exception e3) {
                e3.toString();
                reportError(99999999, 99999999, "");
            }
        }
    }

    /**
     * Ignores non-VodConfig arguments. All writes, including bizInfo itself, happen on the stat
     * thread, and the trace id and the config's business id and tag land in commonStats.
     */
    public void setBizInfo(final Object bizConfig) {
        if (bizConfig instanceof VodConfig) {
            statExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    VodPlayReporter.this.bizInfo = (VodConfig) bizConfig;
                    // Biz trace and channel source are stored as null, and the first, cold and
                    // reusable flags as 0, overwriting anything put earlier under those keys.
                    VodPlayReporter.this.commonStats.put("MTVOD_BIZ_TRACE_ID", null);
                    VodPlayReporter.this.commonStats.put("MTVOD_TRACE_ID", VodPlayReporter.this.generateTraceId());
                    VodPlayReporter.this.commonStats.put("MTVOD_BIZ_CHANNEL_SOURCE", null);
                    VodPlayReporter.this.commonStats.put("MTVOD_BIZ_IS_FIRST_VIDEO", Integer.valueOf(0));
                    VodPlayReporter.this.commonStats.put("MTVOD_BIZ_IS_COLD_VIDEO", Integer.valueOf(0));
                    VodPlayReporter.this.commonStats.put(KEY_BUSINESS_ID, VodPlayReporter.this.bizInfo.getBusinessId());
                    VodPlayReporter.this.commonStats.put("MTVOD_BIZ_IS_REUSABLE", Integer.valueOf(0));
                    VodPlayReporter.this.commonStats.put("MTVOD_CALL_CHAIN", VodPlayReporter.this.bizInfo.getTag());
                    VodPlayReporter.this.detailStats.put("MTVOD_BIZ_START_LOAD_TIME", Long.valueOf(0L));
                    VodPlayReporter.this.detailStats.put("MTVOD_SOURCE_FILE_TYPE", VodPlayReporter.this.bizInfo.getSourceFileType().getValue());
                }
            });
        }
    }

    /**
     * Starts new stat maps and refills them from the config; timing fields and counters are left
     * as they are.
     */
    public void resetSession(Object obj) {
        this.commonStats = new HashMap<>();
        this.detailStats = new HashMap<>();
        setBizInfo(obj);
        BatteryMonitorManager.refreshIntervals();
    }

    /**
     * Flushes the open play window first so its time reaches the totals. It then sends one QoS
     * report, resets window fields and most counters, and marks the player released with reporting
     * off.
     */
    public void flushSession() {
        reportPlayDuration();
        VodReportHelper.QosInfo qosInfo = new VodReportHelper.QosInfo();
        PlayerInfo playerInfo = getPlayerInfo();
        int renderDroppedFrameCount;
        int decodeDroppedFrameCount;
        String dropFrame;
        String extraVodQos;
        if (playerInfo != null) {
            renderDroppedFrameCount = playerInfo.renderDroppedFrameCount;
            decodeDroppedFrameCount = playerInfo.decodeDroppedFrameCount;
            dropFrame = playerInfo.dropFrame;
            extraVodQos = playerInfo.extraVodQos;
            qosInfo.audioOriginVolume = playerInfo.audioOriginVolume;
            qosInfo.audioGainVolume = playerInfo.audioGainVolume;
            qosInfo.audioGainProcessCost = playerInfo.audioGainProcessCost;
        } else {
            renderDroppedFrameCount = -1;
            dropFrame = "";
            decodeDroppedFrameCount = -1;
            extraVodQos = "";
        }
        // QosInfo fields are filled from counters with other names: playCount from seekCount,
        // seekCount from pauseCount, seekDuration from totalPauseTime, and the frozen fields from
        // the stall totals.
        qosInfo.playDurationDone = totalPlayDuration;
        qosInfo.playCount = seekCount;
        qosInfo.reconnectCount = errorCount;
        qosInfo.seekCount = pauseCount;
        qosInfo.seekDuration = totalPauseTime;
        qosInfo.frozenCount = stallCount;
        qosInfo.frozenDuration = totalBufferTime;
        qosInfo.cachedSize = cacheSize;
        qosInfo.ksLoadTime = ksLoadTime;
        qosInfo.ksInitTime = ksInitTime;
        qosInfo.ksCreateTime = ksCreateTime;
        qosInfo.ksPrepareTime = ksPrepareTime;
        qosInfo.ksFirstFrameTime = ksFirstFrameTime;
        qosInfo.ksSeekTime = ksSeekTime;
        qosInfo.ksStallTime = ksStallTime;
        qosInfo.ksExtraTime = ksExtraTime;
        qosInfo.downloadTotalSize = totalDownloadBytes;
        qosInfo.bgDownloadTotalSize = p2pBytes;
        qosInfo.maxPlayDuration = maxProgressMs;
        qosInfo.totalSize = lastDownloadSize;
        qosInfo.fps = fps;
        qosInfo.decodeDroppedFrameCount = decodeDroppedFrameCount;
        qosInfo.renderDroppedFrameCount = renderDroppedFrameCount;
        // Copied into a new array, so the clear below does not empty the report.
        qosInfo.downloadSegments = this.chunkDurations == null ? null : this.chunkDurations.toArray(new String[0]);
        qosInfo.dropFrame = dropFrame;
        qosInfo.extraVodQos = extraVodQos;
        qosInfo.hotFixInfo = playerInfo.hotFixInfo;
        // qosInfo is fully built here, so the resets that follow cannot change it.
        statExecutor.execute(new ParamsCallbackTask(this, qosInfo));
        playStartTime = 0L;
        playDuration = 0L;
        bufferStartTime = 0L;
        bufferTime = 0L;
        pauseStartTime = 0L;
        totalPauseTime = 0L;
        // The window fields and counters below are reset; totalPlayDuration and totalBufferTime
        // are not.
        seekCount = 0;
        errorCount = 0;
        otherErrorCount = 0;
        stallCount = 0;
        pauseCount = 0;
        totalDownloadBytes = 0L;
        p2pBytes = 0L;
        ArrayList<String> arrayList = this.chunkDurations;
        if (arrayList != null) {
            arrayList.clear();
        }
        // From here, player queries return placeholders and reports stay off until the next
        // onStartPlay.
        playerReleased = true;
        reportEnabled = false;
    }

    /**
     * Ends a load. If nothing has rendered yet, it sends one not-started report; otherwise it
     * flushes the play window. Either way, reporting is then off.
     */
    public void onPlayReady() {
        isLoading = false;
        videoDisappeared = true;
        if (isInitialState) {
            if (reportEnabled && isInitialState) {
                isInitialState = false;
                VodReportHelper.NotStartedInfo notStartedInfo = new VodReportHelper.NotStartedInfo();
                // Wait time runs from the resume call, so 2000 to 2600 gives 600, or -1 when no
                // resume time was set.
                if (requestResumeTime <= 0) {
                    notStartedInfo.waitTime = -1L;
                } else {
                    notStartedInfo.waitTime = System.currentTimeMillis() - requestResumeTime;
                }
                notStartedInfo.errorCode = lastErrorCode;
                // triggerError is 1 for any non-zero last error code.
                notStartedInfo.triggerError = notStartedInfo.errorCode != 0 ? 1 : 0;
                notStartedInfo.isPrerendered = isReplay ? 1 : 0;
                // Unlike the other reports, isPrecached here is 1 for any positive cacheSize.
                notStartedInfo.isPrecached = cacheSize <= 0 ? 0 : 1;
                notStartedInfo.cachedSize = cacheSize;
                statExecutor.execute(new ThrottledReportTask(this, notStartedInfo));
            }
            isInitialState = false;
        } else {
            reportPlayDuration();
        }
        reportEnabled = false;
    }

    /**
     * Ignores non-SourceInfo arguments. IP and host replace the debug values only when they are
     * non-empty and different, and totalSize only when it is positive.
     */
    public void updateSourceInfo(Object sourceInfo) {
        if (!(sourceInfo instanceof SourceInfo)) {
            return;
        }
        SourceInfo info = (SourceInfo) sourceInfo;
        this.sourceFileType = info.fileType == null ? this.sourceFileType : info.fileType;
        if (!TextUtils.isEmpty(info.serverIp) && !TextUtils.equals(info.serverIp, this.debugIp)) {
            this.debugIp = info.serverIp;
        }
        if (!TextUtils.isEmpty(info.serverHost) && !TextUtils.equals(info.serverHost, this.debugHost)) {
            this.debugHost = info.serverHost;
        }
        if (info.totalSize > 0) {
            this.lastDownloadSize = info.totalSize;
        }
        if (info.downloadBytes > 0) {
            this.totalDownloadBytes += info.downloadBytes;
            // Background chunks are also added to p2pBytes, so it never exceeds totalDownloadBytes
            // within one session.
            if (AppStateManager.getInstance().isBackground()) {
                this.p2pBytes += info.downloadBytes;
            }
            if (info.downloadDuration > 0) {
                // Integer division; for example, 2000000 bytes over a duration of 500 gives 4000,
                // stored as "4000-<serverIp>-<now millis>".
                long speed = info.downloadBytes / info.downloadDuration;
                if (this.chunkDurations == null) {
                    this.chunkDurations = new ArrayList<>();
                }
                this.chunkDurations.add(speed + "-" + info.serverIp + "-" + System.currentTimeMillis());
            }
        }
    }

    /**
     * Translates raw player event ids into the internal state and event ids; ids without a branch
     * are ignored.
     */
    public void dispatchEvent(int eventId, Bundle bundle) {
        // Any negative id is treated as the error state -1.
        if (eventId < 0) {
            handleStateEvent(-1, bundle);
        } else if (eventId == 2013) {
            handleStateEvent(2, bundle);
        } else if (eventId == 3001) {
            // Skipped until some state has been seen.
            if (playerState != 0) {
                handleStateEvent(4, bundle);
            }
        } else if (eventId == 2004) {
            handleStateEvent(3, bundle);
        } else if (eventId == 1000003) {
            handleStateEvent(1000003, bundle);
        } else if (eventId == 2007) {
            // Stalls are counted only while in state 3.
            if (playerState == 3) {
                handlePlayerEvent(3004, bundle);
            }
        } else if (eventId == 2003) {
            handlePlayerEvent(3001, bundle);
        } else if (eventId == 3011) {
            handlePlayerEvent(3101, bundle);
        } else if (eventId == 1003101) {
            handlePlayerEvent(1003101, bundle);
        } else if (eventId == 2006) {
            handleStateEvent(5, bundle);
        } else if (eventId == 2009) {
            bundle.getInt("EVT_PARAM1");
            bundle.getInt("EVT_PARAM2");
        } else if (eventId == 2103) {
            handlePlayerEvent(3003, bundle);
        } else if (eventId == 2019) {
            handlePlayerEvent(3002, bundle);
        } else if (eventId == 2014) {
            handlePlayerEvent(3005, bundle);
        } else {
            Executor executor = statExecutor;
            if (eventId == 2005) {
                // Keeps the furthest progress reached, which flushSession sends as
                // maxPlayDuration.
                int progressMs = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                bundle.getInt("EVT_PLAY_DURATION_MS");
                this.maxProgressMs = Math.max(progressMs, this.maxProgressMs);
                // Battery sampling runs only while intervals are configured and the player says it
                // is playing; each monitor that asks to sample gets a task.
                if (BatteryMonitorManager.getInstance().hasInterval()) {
                    MTVodPlayer player = null;
                    if (this.playerRef != null) {
                        player = this.playerRef.get();
                    }
                    if (player != null && player.isPlaying()) {
                        for (BatteryMonitor2 monitor : (Collection<BatteryMonitor2>) BatteryMonitorManager.getInstance().getMonitors().values()) {
                            if (monitor != null && monitor.shouldSample()) {
                                executor.execute(new DelayedTaskRunnable(monitor, 0));
                            }
                        }
                        BatteryMonitorManager batteryMonitorManager = BatteryMonitorManager.getInstance();
                        if (batteryMonitorManager.shouldReport()) {
                            // When a report is pending, all monitors are reset and the pending
                            // mark is cleared before the collect task is queued.
                            if (batteryMonitorManager.isPending()) {
                                for (BatteryMonitor2 monitor : (Collection<BatteryMonitor2>) BatteryMonitorManager.getInstance().getMonitors().values()) {
                                    monitor.reset();
                                }
                                batteryMonitorManager.clearPending();
                            }
                            executor.execute(new BatteryCollectTask(this, 0));
                        }
                    }
                }
            } else if (eventId == 6001) {
                handlePlayerEvent(3006, bundle);
            } else if (eventId == 20091) {
                handlePlayerEvent(20091, bundle);
            } else if (eventId == 10001) {
                try {
                    // EVT_MSG must parse as an int; a missing or non-numeric message is swallowed
                    // and nothing is queued.
                    int parseInt = Integer.parseInt(bundle.getString("EVT_MSG"));
                    long now = System.currentTimeMillis();
                    executor.execute(new SoftDecFallbackReportTask(this, parseInt, now));
                } catch (Throwable unused) {
                }
            } else if (eventId == 20071) {
                // Frame events need a bundle; the event time is taken here, not when the task
                // runs.
                if (bundle != null) {
                    long now = System.currentTimeMillis();
                    executor.execute(new FrameFrozenReportTask(this, bundle, now));
                }
            } else if (eventId == 20072 && bundle != null) {
                long now = System.currentTimeMillis();
                executor.execute(new FrameRenderReportTask(this, bundle, now));
            }
        }
    }

    /**
     * Runs on the stat thread and writes the same entries into both maps. With the override flag
     * on and playStrategy at -999, the caller's own map is first changed to carry "-999".
     */
    public void putExtraStats(final Map<String, String> map) {
        if (map != null) {
            statExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (EncryptionUtils.playStrategyOverrideEnabled && map.containsKey("MTVOD_PLAY_STRATEGY") && playStrategy == -999) {
                        map.put("MTVOD_PLAY_STRATEGY", String.valueOf(-999));
                    }
                    commonStats.putAll(map);
                    detailStats.putAll(map);
                    try {
                        // Only a value of 1 sets the flag; any other or unparsable value leaves it
                        // as it was.
                        if (map.containsKey("MTVOD_VIDEO_DISAPPEARED") && Integer.parseInt(map.get("MTVOD_VIDEO_DISAPPEARED")) == 1) {
                            videoDisappeared = true;
                        }
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    /**
     * Applies the source info first, so the queued prefetch report carries download totals that
     * include this chunk.
     */
    public void reportPlayerState(Object sourceInfo) {
        updateSourceInfo(sourceInfo);
        final VodReportHelper.QosInfo qosInfos = new VodReportHelper.QosInfo();
        qosInfos.downloadTotalSize = totalDownloadBytes;
        qosInfos.bgDownloadTotalSize = p2pBytes;
        statExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                VodPlayReporter reporter = VodPlayReporter.this;
                HashMap<String, Object> playerStats = collectPlayerStats(reporter);
                HashMap<String, Object> commonStats = collectCommonStats(reporter);
                VodReportHelper.reportPrefetch(qosInfos, playerStats, commonStats);
            }
        });
    }

    /**
     * Detailed and statistic reports queue the same task type, each gated by its own switch; the
     * time is taken on the caller thread.
     */
    public void reportDetailed(Map<String, Object> dicts, Map<String, Object> detailedStats) {
        if (!EncryptionUtils.reportSwitchEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        statExecutor.execute(new StepReportTask(this, detailedStats, now, dicts));
    }

    public void reportStatistic(Map<String, Object> dicts, Map<String, Object> statistics) {
        if (!EncryptionUtils.extraReportSwitchEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        statExecutor.execute(new StepReportTask(this, statistics, now, dicts));
    }

    /**
     * When not loading, the prepare time comes from MTVOD_P_B_REQUEST_PREPARE_TIME, else from
     * MTVOD_P_A_REQUEST_PLAY_TIME, else it stays as it was. The url is set in every case.
     */
    public void onSetDataSource(final String str) {
        if (str != null && !isLoading) {
            long timestamp = getTimestamp("MTVOD_P_B_REQUEST_PREPARE_TIME");
            long timestamp2 = getTimestamp("MTVOD_P_A_REQUEST_PLAY_TIME");
            if (timestamp > 0) {
                requestPrepareTime = timestamp;
            } else if (timestamp2 > 0) {
                requestPrepareTime = timestamp2;
            }
        }
        this.url = str;
        statExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                VodPlayReporter.this.renderUrl = str;
                VodPlayReporter.this.commonStats.put("MTVOD_URL", VodPlayReporter.this.renderUrl);
            }
        });
    }

    /**
     * Starts or continues a load and turns reporting back on, even after flushSession or
     * onPlayReady.
     */
    public void onStartPlay(final String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str != null && !isLoading) {
            this.url = str;
            statExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    VodPlayReporter.this.renderUrl = str;
                    VodPlayReporter.this.commonStats.put("MTVOD_URL", VodPlayReporter.this.renderUrl);
                }
            });
            long timestamp = getTimestamp("MTVOD_P_B_REQUEST_PLAY_TIME");
            long timestamp2 = getTimestamp("MTVOD_P_A_REQUEST_RESUME_TIME");
            // The recorded MTVOD_P_B_REQUEST_PLAY_TIME wins over MTVOD_P_A_REQUEST_RESUME_TIME; if
            // neither was recorded, the resume time becomes -1.
            requestResumeTime = timestamp > 0 ? timestamp : timestamp2;
            // Fills the prepare time only when onSetDataSource found none.
            if (requestPrepareTime < 0) {
                requestPrepareTime = requestResumeTime;
            }
        }
        this.playerReleased = false;
        this.reportEnabled = true;
        // A begin report is queued when no load is open or no earlier start was seen; repeated
        // starts within a load only move lastStartMillis.
        if (!this.isLoading || this.lastStartMillis <= 0) {
            this.isLoading = true;
            this.isReplay = this.playerState == 2;
            VodReportHelper.ReportBase reportBase = new VodReportHelper.ReportBase();
            statExecutor.execute(new ReportCallbackTask(this, reportBase));
        }
        this.lastStartMillis = currentTimeMillis;
    }

    /**
     * isPaused is set even when not playing, but only a pause during play opens a pause span and
     * is counted.
     */
    public void onPause() {
        this.isPaused = true;
        if (this.isPlaying) {
            this.pauseStartTime = System.currentTimeMillis();
            this.pauseCount++;
        }
    }

    /**
     * With the override flag on, the strategy is marked -999 before the error is parsed the same
     * way as the error state.
     */
    public void handleErrorEvent(Bundle bundle) {
        if (EncryptionUtils.playStrategyOverrideEnabled) {
            playStrategy = -999;
        }
        try {
            if (bundle.containsKey("EVT_ID")) {
                int extra = bundle.containsKey("EVT_ERROR_EXTRA") ? bundle.getInt("EVT_ERROR_EXTRA") : 99999999;
                String msg = bundle.containsKey("EVT_ERROR_MSG") ? bundle.getString("EVT_ERROR_MSG") : "";
                reportError(bundle.getInt("EVT_ID"), extra, msg);
                return;
            }
            reportError(99999999, 99999999, "");
        } catch (Exception e3) {
            e3.toString();
            reportError(99999999, 99999999, "");
        }
    }

    /**
     * Records the code even when reporting is off, so onPlayReady can send it; then it sends at
     * most one failed report per reporter.
     */
    public void reportError(final int errorCode, final int errorExtra, final String errorMsg) {
        this.lastErrorCode = errorCode;
        if (!this.reportEnabled) {
            return;
        }
        if (this.errorReported) {
            return;
        }
        this.errorReported = true;
        // Captured now because the task runs later, when isLoading may have changed.
        final boolean loading = this.isLoading;
        statExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                VodReportHelper.FailedInfo failedInfo = new VodReportHelper.FailedInfo();
                failedInfo.errorCode = errorCode;
                failedInfo.errorExtra = errorExtra;
                failedInfo.errorMsg = errorMsg;
                VodPlayReporter reporter = VodPlayReporter.this;
                failedInfo.dnsStartTime = reporter.dnsStartTime;
                failedInfo.dnsEndTime = reporter.dnsEndTime;
                failedInfo.connectStartTime = reporter.connectStartTime;
                failedInfo.connectEndTime = reporter.connectEndTime;
                failedInfo.sslStartTime = reporter.sslStartTime;
                failedInfo.isRendered = !reporter.isInitialState ? 1 : 0;
                failedInfo.forceUseDecoder = 0;
                VodReportHelper.reportFailed(failedInfo, collectPlayerStats(reporter), collectCommonStats(VodPlayReporter.this), loading);
            }
        });
    }

    /**
     * Closes the current window. Any open pause or stall span is added first; reported play time
     * is play minus pause minus buffer, e.g. 10000 - 2000 - 1000 = 7000. Window fields are cleared
     * even when nothing is sent, and nothing is sent for 0 or less.
     */
    public void reportPlayDuration() {
        if (this.reportEnabled) {
            long now = System.currentTimeMillis();
            if (this.isPlaying && this.playStartTime > 0) {
                // Only one span is closed; a pause wins when both a pause and a stall are open.
                if (this.isPaused && this.pauseStartTime > 0) {
                    this.totalPauseTime += now - this.pauseStartTime;
                } else if (this.isBuffering && this.bufferStartTime > 0) {
                    this.bufferTime += now - this.bufferStartTime;
                    this.totalBufferTime += now - this.bufferStartTime;
                }
                this.playDuration += now - this.playStartTime;
                this.totalPlayDuration += now - this.playStartTime;
            }
            long val = this.playDuration - this.totalPauseTime - this.bufferTime;
            this.playStartTime = 0L;
            this.playDuration = 0L;
            this.bufferStartTime = 0L;
            this.bufferTime = 0L;
            this.pauseStartTime = 0L;
            this.totalPauseTime = 0L;
            if (val <= 0) {
                return;
            }
            final VodReportHelper.PlayDurationInfo playDurationInfo = new VodReportHelper.PlayDurationInfo();
            playDurationInfo.playDuration = val;
            statExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    VodReportHelper.reportPlayDuration(playDurationInfo, collectPlayerStats(VodPlayReporter.this), collectCommonStats(VodPlayReporter.this));
                }
            });
        }
    }

    /**
     * Sends a reconnect report while reporting is on, no failure has been reported and errorCount
     * is at most 9, so the tenth error during a load and all later errors send nothing.
     */
    public void reportLoadFailure(final int errorCode, final int errorExtra, final String errorMsg) {
        if (this.reportEnabled) {
            if (!this.errorReported) {
                if (this.errorCount <= 9) {
                    final boolean loading = this.isLoading;
                    final VodReportHelper.ReconnectInfo reconnectInfo = new VodReportHelper.ReconnectInfo();
                    // The index follows the loading state captured now: errorCount during a load,
                    // otherErrorCount after it.
                    reconnectInfo.index = loading ? this.errorCount : this.otherErrorCount;
                    reconnectInfo.errorCode = errorCode;
                    reconnectInfo.errorExtra = errorExtra;
                    reconnectInfo.errorMsg = errorMsg;
                    statExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            VodReportHelper.reportReconnect(reconnectInfo, collectPlayerStats(VodPlayReporter.this), collectCommonStats(VodPlayReporter.this), loading);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns -1 when the key is absent or its value is null or not a Long, because unboxing and
     * casting failures are swallowed.
     */
    public long getTimestamp(String Str) {
        HashMap<String, Object> map = this.timestamps;
        long timestamp = -1;
        try {
            if (map.containsKey(Str)) {
                timestamp = (Long) map.get(Str);
            }
        } catch (Exception unused) {
        }
        return timestamp;
    }

    /**
     * While a load is open, the first value for a key wins; otherwise each call overwrites it.
     */
    public void recordTimestamp(long timestamp, String Str) {
        if (!this.isLoading || !this.timestamps.containsKey(Str)) {
            this.timestamps.put(Str, Long.valueOf(timestamp));
        }
    }
}
