/*
 * Sets up the media player kit for video playback. As a SoLoadingEngine it names the native
 * libraries to load and gives a priority; attach installs a StreamLakeLogListener after the log
 * config loads; and ksInit runs the kit's global init once. ksInit stamps startTime before the
 * guarded init and endTime only after it succeeds, and registerLicense later reports those two
 * static values and their difference in a single event. All state is static, so the flags guard
 * each step across every engine instance.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import android.content.Context;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.meituan.android.edfu.utils.RiskInfoUtils;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.mtlive.core.SoLoadingEngine;
import com.sankuai.meituan.mtlive.core.log.LogConfig;
import com.sankuai.meituan.player.vodlibrary.AbTestConfigs;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.PlayerManager;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;
import com.sankuai.meituan.player.vodlibrary.manager.NetworkQualityManager;
import com.sankuai.meituan.player.vodlibrary.utils.NetworkQualityUtil;

import java.util.HashMap;

public class StreamLakeVodEngine extends SoLoadingEngine {

    /** Gives the player's current network measurements. */
    public interface NetworkQualityListener {
        NetworkQualityUtil.Metrics getMetrics();
    }

    // 核心SO库
    public final String[] mNativeLibraries = {
            "ffmpeg",
            "c++_shared",
            "cpu-info",
            "hodor",
            "cjson",
            "aemonplayer",
    };

    /**
     * Wall-clock milliseconds at the first ksInit call; the <= 0 check stops later calls from
     * moving it.
     */
    public static long startTime;
    /**
     * Set only when the kit init finishes without throwing; stays 0 otherwise.
     */
    public static long endTime;

    /**
     * Read and written only inside the synchronized registerLicense.
     */
    public static boolean licenseRegistered;
    /**
     * Volatile so the unlocked fast-path read in ksInit sees an init that another thread
     * completed.
     */
    public static volatile boolean ksInitDone = false;
    /**
     * Keeps later attach calls or config reloads from installing another global log listener.
     */
    public static volatile boolean logListenerAttached = false;

    @Override
    public final void attach(Context context, RiskInfoUtils riskInfo) {
        super.attach(context, riskInfo);
        context.getApplicationContext();
        // 如果开关打开了，则启动支持日志透传，否则，默认不使用
        LogConfig.getInstance().loadConfig(new LogConfig.LoadConfigCallback() {
            @Override
            public void onLoaded() {
                // The callback can arrive after attach returns; the listener is installed only
                // when the config marks logging enabled.
                if (LogConfig.getInstance().isEnabled()) {
                    if (!logListenerAttached) {
                        logListenerAttached = true;
                        KSMediaPlayerConfig.setLogListener(new StreamLakeLogListener(StreamLakeVodEngine.this));
                    }
                }
            }
        });
    }

    /**
     * PlayerManager init and the startTime stamp happen on every call, before the done check; the
     * kit init then runs once, using double-checked locking on ksInitDone.
     */
    @Keep
    public static void ksInit(Context context) {
        // 初始化 PlayerManager
        PlayerManager.getInstance().init(context);
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }

        System.currentTimeMillis();


        // 已经初始化完成
        if (ksInitDone) {
            // Fast path without the lock; the second check inside the lock covers two threads that
            // both passed this one.
            return;
        }

        synchronized (StreamLakeVodEngine.class) {
            if (ksInitDone) {
                return;
            }
            // 初始化kwai参数
            try {
                // Async Cronet init needs both the feature flag and the A/B switch; when the
                // feature flag is off, the A/B config is not consulted.
                boolean defaultAsyncCronetInit = VodFeatureFlags.getInstance().isCronetInitAsync() ? AbTestConfigs.isAsyncInitEnabled() : false;
                boolean globalInitOptEnabled = VodFeatureFlags.getInstance().isGlobalInitOptEnabled();
                Context applicationContext = context.getApplicationContext();
                // With the global init option, config parsing and other init work are forced onto
                // async paths and the vod config JSON from the feature flags is passed in;
                // otherwise the plain three-argument init is used.
                if (globalInitOptEnabled) {
                    KSMediaPlayerConfig.init(applicationContext, "YOUR_APP_ID", "", defaultAsyncCronetInit,
                            new KSMediaPlayerConfig.KSConfigInitStrategy()
                                    .setForceAsyncOtherInit(true)
                                    .setForceAsyncParseLiveConfig(true)
                                    .setForceAsyncParseVodConfig(true)
                                    .setForceAsyncParseAegonConfig(true)
                                    .setOpenLog(LiveEngineManager.getInstance().isDebug())
                                    .setHornVodConfig(VodFeatureFlags.getInstance().getConfigJson()));
                } else {
                    KSMediaPlayerConfig.init(applicationContext, "YOUR_APP_ID", "");
                }
                KSMediaPlayerConfig.setEnableForcePendingVideoReady(false);
                // Set only after init and the pending-video-ready setting succeed, so if either
                // throws, ksInitDone stays false and a later call tries again.
                ksInitDone = true;
                endTime = System.currentTimeMillis();
            } catch (Throwable e) {
            }
        }

        // 统计网络带宽相关内容
        NetworkQualityManager.getInstance();
        // Reached only by a call that got past both done checks; installs a listener that hands
        // back a new empty Metrics object on each request.
        NetworkQualityUtil.setListener(new NetworkQualityListener() {
            @Override
            public final NetworkQualityUtil.Metrics getMetrics() {
                return new NetworkQualityUtil.Metrics();
            }
        });

        System.currentTimeMillis();
    }

    @Override
    public final String[] getSoNames() {
        return mNativeLibraries;
    }

    @Override
    public final int getPriority() {
        // Given to SoLoadingEngine as this engine's load priority.
        return 2;
    }

    /**
     * Every message goes to the QoS log; in debug mode it is also printed as
     * "[aemon-vod]:logLevel:e,logModule:<tag>,logDetail:<text>". The instance argument is not
     * read.
     */
    public static void logMessage(StreamLakeVodEngine instance, String level, String tag, String content) {
        LiveLogUtils.logQos(level, tag, content);
        if (LiveEngineManager.getInstance().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[aemon-vod]:");
            sb.append("logLevel:");
            sb.append(level);
            sb.append(",");
            sb.append("logModule:");
            sb.append(tag);
            sb.append(",");
            sb.append("logDetail:");
            sb.append(content);
            String output = sb.toString();
            System.out.println(output);
        }
    }

    /**
     * Synchronized and static, so the check and set of licenseRegistered act as one step and only
     * the first caller reports.
     */
    public static synchronized void registerLicense(MTVodPlayer player) {
        if (licenseRegistered) {
            return;
        }
        licenseRegistered = true;
        HashMap<String, Object> mediaInfo = new HashMap<String, Object>() {
            {
                put("start_time", StreamLakeVodEngine.startTime);
                put("end_time", StreamLakeVodEngine.endTime);
                // Example: a startTime of 1000 and an endTime of 1350 report an init_duration of
                // 350 ms; if ksInit never ran, both values are 0.
                put("init_duration", StreamLakeVodEngine.endTime - StreamLakeVodEngine.startTime);
            }
        };
        String mediaEvent = "MTVOD_KS_REGISTER_LISENCE";
        com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLogWithExtras(player, mediaEvent, mediaInfo);
    }
}
