/*
 * Runs the KS SDK initialisation synchronously on the constructing thread, and reports its start
 * and end timestamps to the report listener. It then logs the start time, end time, duration and
 * an async flag, and registers the license for the session. When the player is ready, it sends a
 * debug bundle to the event relay as a net-status event. A restart asks the KS player to retry
 * playback.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * KSPlayer 同步播放代理。
 *
 * <p>在构造时于调用方线程直接完成 KS SDK 初始化，并上报初始化耗时。</p>
 */
public final class PlayerSyncProxy extends BasePlayerProxy {

    public PlayerSyncProxy(
            Context context,
            String dataSource,
            StreamLakeVodPlayer owner,
            VodConfig config) {
        super(context, dataSource, owner, config);
        
        //是否单独分离
        boolean isAsyncInit = false;
        //时间统计
        long start_time = System.currentTimeMillis();
        // The report listener may be null; timestamp reporting is then skipped, but initialisation
        // still runs.
        if (mPlayerReportListener != null) {
            mPlayerReportListener.onPlayerStepTimeStamp(sessionId, "MTVOD_P_A_CREATE_KS_INIT_START_TIME", start_time);
        }
        
        // The init call blocks before the end time is taken, so its cost is the duration; e.g.
        // start 1000 and end 1250 give init_duration 250.
        StreamLakeVodEngine.ksInit(context);

        long end_time = System.currentTimeMillis();
        //时间统计
        if (mPlayerReportListener != null) {
            mPlayerReportListener.onPlayerStepTimeStamp(sessionId, "MTVOD_P_A_CREATE_KS_INIT_END_TIME", end_time);
        }

        HashMap<String, Object> params = new HashMap<String, Object>() {
        };
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("init_duration", (end_time - start_time));
        // isAsyncInit is fixed to false here, so this path always reports isAsync as 0.
        params.put("isAsync", isAsyncInit ? 1 : 0);
        com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLogWithExtras(sessionId, "MTVOD_KS_REGISTER_LISENCE_ANDROID", params);

        // License registration runs only after the SDK init call has returned and been reported.
        StreamLakeVodEngine.registerLicense(sessionId);
    }

    @Override
    public final void onPlayerReady(com.sankuai.meituan.player.vodlibrary.PlayerEventRelay eventListener) {
        if (eventListener != null) {
            Bundle bundle = buildDebugBundle();
            // Nothing is sent to the relay when no debug bundle could be built.
            if (bundle != null) {
                eventListener.onNetStatus(this, bundle);
            }
        }
    }

    @Override
    public final void restartPlayback() {
        // This does nothing if the KS player has not been created yet.
        if (mKSMediaPlayer != null) {
            mKSMediaPlayer.retryPlayback();
        }
    }

    @Override
    public final int getIntOption(String it) {
        super.getIntOption(it);
        return 0;
    }
}
