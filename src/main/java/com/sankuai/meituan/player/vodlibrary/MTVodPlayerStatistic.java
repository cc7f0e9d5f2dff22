/*
 * Collects playback statistics for one player's session: timing fields, stream metrics copied from
 * network-status bundles, and first-screen stage costs. Reporting work runs as tasks on one shared
 * named executor, so the constructor, startSession, updateSourceUrl and resetSession only record
 * state on the caller's thread and queue the rest. startSession moves a session from idle to
 * active, resetting a still-active one first, and resetSession returns it to idle.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.dianping.monitor.metric.CodecReportTask;
import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.player.vodlibrary.UrlReportTask;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MTVodPlayerStatistic {
    public static final ExecutorService sExecutor;
    public static boolean sDebugMode;
    public final Context appContext;
    /**
     * Stream metrics start at -1, the same value toFloat returns for a missing key, so -1 means
     * not yet reported.
     */
    public float audioBitrate = -1.0F;
    /**
     * Times start at -1, but resetSession sets them to 0, so after a reset 0 marks an unset time.
     */
    public volatile long bufferStartTime = -1L;
    public volatile long bufferTime = -1L;
    public float fps = -1.0F;
    /**
     * Stays true until the first startSession, which is how that call knows the constructor has
     * already queued a device-stat task.
     */
    public boolean isFirstLoad = true;
    /**
     * False while a session is active; startSession resets the session first when it finds this
     * false.
     */
    public boolean isIdle = true;
    public boolean isPaused;
    public long pauseInterval;
    public long pauseStartTime;
    public int playRate = 1;
    public long playTime;
    public final MTVodPlayer player;
    public volatile long prepareTime = -1L;
    public long resumeTime;
    public volatile long seekTime = -1L;
    public final String sessionId;
    public volatile String sourceUrl;
    public long startTime;
    public volatile long firstFrameTime = -1L;
    public long accumulatedPlayTime;
    public long stallTime;
    public boolean isEnded;
    public boolean errorReported = false;
    public long totalPlayTime = 0L;
    public boolean isPlaying;
    public float netSpeed = -1.0F;
    public float bitrate = -1.0F;
    public float videoBitrate = -1.0F;
    public volatile long lastEventTime = -1L;
    public int videoHeight;
    public int videoWidth;
    // Set once the first frame of the session is shown; a reconnect (6001) clears it until play
    // begins again.
    public volatile boolean firstFrameRendered;
    public volatile boolean waitingForPlayBegin;
    public volatile boolean seeking;
    public volatile boolean buffering;
    public int bufferCount;
    public long seekCost = -1L;
    public long maxProgressMs;
    // Stage costs of the first screen, in ms; -1 until measured.
    public long dnsCost = -1L;
    public long httpCost = -1L;
    public long openStreamCost = -1L;
    public long probeStreamCost = -1L;
    public long decodeCost = -1L;
    // The first-play report runs once per process.
    public static boolean firstPlayReported;

    public MTVodPlayerStatistic(Context context, MTVodPlayer player, String sessionId) {
        // Only the application context is stored, so the statistic holds no reference to an
        // activity.
        this.appContext = context.getApplicationContext();
        this.player = player;
        this.sessionId = sessionId;
        GetUUID.getInstance().getUUID(context);
        // Resolve the hosting activity, either directly or through a ContextWrapper
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Only one wrapper level is unwrapped; an activity nested deeper is not found and
            // activity stays null.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            } else {
                activity = null;
            }
        } else {
            activity = null;
        }
        if (activity != null) {
            Uri data = activity.getIntent().getData();
            if (data != null && !TextUtils.isEmpty(data.getQueryParameter("mrn_biz"))) {
                data.getQueryParameter("mrn_entry");
                data.getQueryParameter("mrn_component");
            }
        }
        Pair pair = AbTestConfigs.getProviderConfigPair();
        String first = (String) pair.first;
        String second = (String) pair.second;
        // The constructor queues the first device-stat task itself; startSession queues one only
        // for the second and later sessions.
        DeviceStatReportTask startTask = new DeviceStatReportTask(this, 0);
        Executor executor = sExecutor;
        executor.execute(startTask);
        executor.execute(new StatisticUpdateTask(this));
    }

    /**
     * Returns the value as a long when it is an Integer or Long and -1 for anything else,
     * including a missing key. For example, Integer 250 gives 250 and String "250" gives -1.
     */
    public static long readLong(MTVodPlayerStatistic statistic, Map map, String key) {
        Object obj = map.get(key);
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }
        if (obj instanceof Long) {
            return ((Long) obj).longValue();
        }
        return -1;
    }

    public static void createRandomSeed(MTVodPlayerStatistic statistic) {
        System.currentTimeMillis();
        new Random().nextInt(10000);
    }

    public final void startSession(String url) {
        // Calling startSession again without resetSession in between closes the previous session
        // first.
        if (!this.isIdle) {
            resetSession();
        }
        if (!this.isFirstLoad) {
            DeviceStatReportTask startTask = new DeviceStatReportTask(this, 0);
            sExecutor.execute(startTask);
        }
        this.isFirstLoad = false;
        updateSourceUrl(url);
        this.startTime = System.currentTimeMillis();
        this.isIdle = false;
        HashMap<String, Object> event = new HashMap<>();
        event.put("MTLIVE_NEED_REPORT", Boolean.TRUE);
        event.put("MTLIVE_LOCAL_VOD_TIMESTAMP", Long.valueOf(System.currentTimeMillis()));
        // Builds a numeric event code from zero-padded parts: 20002 as six digits, 1 and the
        // player type as two digits each, and 4 as one digit. For player type 1 the string is
        // "02000201014", parsed to 2000201014. Player types up to 99 keep the value inside int
        // range.
        String format = String.format(Locale.US, "%06d%02d%02d%01d", new Object[]{Integer.valueOf(20002), Integer.valueOf(1), Integer.valueOf(this.player.innerPlayer.getPlayerType()), Integer.valueOf(4)});
        event.put("MTLIVE_VOD_EVENT", Integer.valueOf(Integer.parseInt(format)));
    }

    /**
     * Null or empty urls are ignored and the previous sourceUrl is kept. A url containing "_h265"
     * is tagged H265 and all others H264; for example, "a_h265.mp4" gives H265. A cache-size task
     * and a url report task are queued for every accepted url.
     */
    public final void updateSourceUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.sourceUrl = url;
            if (url.contains("_h265")) {
                CodecReportTask codecTask = new CodecReportTask(this, "H265");
                sExecutor.execute(codecTask);
            } else {
                CodecReportTask codecTask = new CodecReportTask(this, "H264");
                sExecutor.execute(codecTask);
            }
            sExecutor.execute(new CacheSizeTask(this));
            try {
                Uri.parse(url).getHost();
            } catch (Throwable unused) {
            }
            UrlReportTask urlReportTask = new UrlReportTask(this, url, 1);
            sExecutor.execute(urlReportTask);
        }
    }

    /**
     * Copies metrics out of the bundle through toFloat, so a missing or non-numeric key stores -1.
     * Net speed is stored only when the player exists and its inner player type is not 4. Width
     * and height are truncated to int. A throwable inside the try is swallowed, and fields after
     * the failing one keep their old values.
     */
    public final void onNetStatus(VodPlayer vodPlayer, Bundle bundle) {
        vodPlayer.toString();
        bundle.toString();
        try {
            toFloat(bundle.get("AVDIFF"));
            this.fps = toFloat(bundle.get("VIDEO_FPS"));
            this.bitrate = toFloat(bundle.get("BITRATE"));
            this.videoBitrate = toFloat(bundle.get("VIDEO_BITRATE"));
            this.audioBitrate = toFloat(bundle.get("AUDIO_BITRATE"));
            if (!(this.player == null || this.player.innerPlayer.getPlayerType() == 4)) {
                this.netSpeed = toFloat(bundle.get("NET_SPEED"));
            }
            this.videoWidth = (int) toFloat(bundle.get("VIDEO_WIDTH"));
            this.videoHeight = (int) toFloat(bundle.get("VIDEO_HEIGHT"));
            vodPlayer.getPlayerType();
        } catch (Throwable unused) {
        }
    }

    /**
     * Converts a boxed Long, Integer, Float or Double to float; null and any other type give -1.
     * For example, Integer 30 gives 30.0 and the String "30" gives -1.
     */
    public static float toFloat(Object value) {
        if (value instanceof Long) {
            return (float) ((Long) value).longValue();
        }
        if (value instanceof Integer) {
            return (float) ((Integer) value).intValue();
        }
        if (value instanceof Float) {
            return ((Float) value).floatValue();
        }
        if (value instanceof Double) {
            return (float) ((Double) value).doubleValue();
        }
        return -1;
    }

    /**
     * Marks the session idle and returns every counter to 0, with playRate back to 1, then queues
     * StatisticResetTask once the fields are cleared.
     */
    public final void resetSession() {
        long currentTimeMillis = System.currentTimeMillis();
        this.isIdle = true;
        if (this.isPaused && this.isPlaying && !this.isEnded) {
            this.isPaused = false;
            long accumulated = this.accumulatedPlayTime;
            this.accumulatedPlayTime = accumulated + (System.currentTimeMillis() - this.resumeTime);
            System.currentTimeMillis();
        }
        if (this.stallTime > 0) {
            this.stallTime = 0;
        }
        long pauseStart = this.pauseStartTime;
        if (pauseStart > 0) {
            this.pauseInterval = currentTimeMillis - pauseStart;
            this.pauseStartTime = 0;
        }
        this.isPlaying = false;
        this.isPaused = false;
        this.playTime = 0;
        this.prepareTime = 0;
        this.firstFrameTime = 0;
        this.seekTime = 0;
        this.bufferStartTime = 0;
        this.bufferTime = 0;
        this.stallTime = 0;
        this.resumeTime = 0;
        this.accumulatedPlayTime = 0;
        this.errorReported = false;
        this.isEnded = false;
        this.pauseInterval = 0;
        this.pauseStartTime = 0;
        this.playRate = 1;
        this.videoHeight = 0;
        this.videoWidth = 0;
        this.startTime = 0;
        sExecutor.execute(new StatisticResetTask(this, 0));
    }

    static {
        // One named executor shared by every instance; all reporting tasks in this class are
        // queued on it.
        sExecutor = JarvisExecutors.createNamedExecutor("mtvod_stat");
    }

    /**
     * Source-retention marker for parameters, with no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ErrType {}
}
