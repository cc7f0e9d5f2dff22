/*
 * Runnable that does one of two jobs, chosen by type. Type 0 gathers device facts (HDR support,
 * refresh rate, screen size, RAM) through DeviceInfo2 and builds a VOD LiveStatistic from the
 * statistic's URL, video size and player kind. It hands both to QosReporter.reportLive. Any other
 * type runs a BundleLoadTask, then removes this runnable from the registry's pending list for
 * "GundamLocalBundles". The static metricSource maps a player's inner type number to a metric
 * source for the type 0 path.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.text.TextUtils;

import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;
import com.sankuai.meituan.player.vodlibrary.device.DeviceInfo2;
import com.sankuai.waimai.mach.utils.BundleLoadTask;
import com.sankuai.waimai.mach.utils.BundleLoadTaskRegistry;

import java.util.HashMap;
import java.util.List;

public final class DeviceStatReportTask implements Runnable {
    public final int type;
    public final Object target;

    public DeviceStatReportTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MTVodPlayerStatistic mTVodPlayerStatistic = (MTVodPlayerStatistic)this.target;
                // Device facts are sent as strings through String.valueOf, so a value that could
                // not be read shows its fallback, such as "-1.0" for a refresh rate never read or
                // "0.0" for memory.
                HashMap hashMap = new HashMap();
                hashMap.put("MTVOD_DEVICE_INFO_HDR", String.valueOf(DeviceInfo2.isHdrSupported(mTVodPlayerStatistic.appContext)));
                hashMap.put("MTVOD_DEVICE_INFO_FPS", String.valueOf(DeviceInfo2.getRefreshRate2(mTVodPlayerStatistic.appContext)));
                hashMap.put("MTVOD_DEVICE_INFO_SCREEN_WIDTH", String.valueOf(DeviceInfo2.getScreenWidth(mTVodPlayerStatistic.appContext)));
                hashMap.put("MTVOD_DEVICE_INFO_SCREEN_HEIGHT", String.valueOf(DeviceInfo2.getScreenHeight(mTVodPlayerStatistic.appContext)));
                hashMap.put("MTVOD_DEVICE_INFO_RAM", String.valueOf(DeviceInfo2.getMemoryMb(mTVodPlayerStatistic.appContext)));
                hashMap.put("MTVOD_DEVICE_INFO_PLAYER_VERSION", "1.0");
                hashMap.toString();
                String str = mTVodPlayerStatistic.sourceUrl;
                LiveStatistic liveStatistic = new LiveStatistic();
                liveStatistic.liveType = LiveConstant.MTLiveType.VOD;
                liveStatistic.metricSource = metricSource(mTVodPlayerStatistic.player);
                liveStatistic.timestamp = System.currentTimeMillis();
                if (TextUtils.isEmpty(str)) {
                    str = mTVodPlayerStatistic.sourceUrl;
                }
                liveStatistic.url = str;
                // Resolution is the video size joined by x, so 1280 and 720 give "1280x720".
                liveStatistic.resolution = mTVodPlayerStatistic.videoWidth + "x" + mTVodPlayerStatistic.videoHeight;
                // An empty map is passed alongside the map of device facts.
                QosReporter.reportLive(mTVodPlayerStatistic.appContext, liveStatistic, new HashMap(), hashMap);
                return;
            default:
                // Run the pending bundle task, then drop it from the registry
                BundleLoadTask bundleLoadTask = (BundleLoadTask) this.target;
                // A failure of the bundle task is swallowed, so the runnable is still removed from
                // the pending list below.
                try {
                    bundleLoadTask.run();
                } catch (Throwable unused) {
                }
                // The list is looked up and changed while holding the BundleLoadTaskRegistry class
                // lock; when no list exists for the key, nothing is removed.
                synchronized (BundleLoadTaskRegistry.class) {
                    List<Runnable> list = BundleLoadTaskRegistry.pendingTasks.get("GundamLocalBundles");
                    if (list != null) {
                        list.remove(this);
                    }
                }
                return;
        }
    }

    /**
     * The metric source of a player's type; UNKNOW when there is no player or its type is
     * outside 1 to 4.
     */
    public static LiveConstant.MetricSource metricSource(MTVodPlayer mTVodPlayer) {
        LiveConstant.MetricSource metricSource = LiveConstant.MetricSource.UNKNOW;
        if (mTVodPlayer != null) {
            int playerType = mTVodPlayer.innerPlayer.getPlayerType();
            if (playerType == 1) {
                metricSource = LiveConstant.MetricSource.MT_VOD_PLAYER;
            } else if (playerType == 2) {
                metricSource = LiveConstant.MetricSource.TX_VOD_PLAYER;
            } else if (playerType == 3) {
                metricSource = LiveConstant.MetricSource.ANDROID_VOD_PLAYER;
            } else if (playerType == 4) {
                metricSource = LiveConstant.MetricSource.KS_VOD_PLAYER;
            }
        }
        return metricSource;
    }
}
