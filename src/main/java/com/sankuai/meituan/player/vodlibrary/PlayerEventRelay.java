/*
 * Sits between the inner player and the observer given to MTVodPlayer.setEventListener. Net status
 * goes to the observer, then to the owner's statistic. Each play event is stamped with the owner's
 * URL, updates the shared MTVodPlayerStatistic by event code, goes to the owner's report listener,
 * takes any pending extras on 3011, and is finally handed to the observer. The same Bundle passes
 * through every step, so fields added here, such as EVT_PARAM1 on 2014, reach both the report
 * listener and the observer.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;

import com.dianping.monitor.metric.MetricReportRunnable;

import java.util.concurrent.Executor;

public final class PlayerEventRelay implements PlayerListener {

    public final MTVodPlayer owner;
    public final PlayerListener listener;

    public PlayerEventRelay(MTVodPlayer owner, final PlayerListener observer) {
        this.owner = owner;
        this.listener = observer;
    }

    @Override
    public void onNetStatus(VodPlayer player, Bundle status) {
        final MTVodPlayer ref = this.owner;
        final PlayerListener ref2 = this.listener;

        // The observer receives net status before the statistic is updated.
        ref2.onNetStatus(player, status);
        ref.statistic.onNetStatus(player, status);
    }

    @Override
    public void onPlayEvent(VodPlayer player, int event, Bundle data) {
        final MTVodPlayer ref = this.owner;
        final PlayerListener ref2 = this.listener;

        if (event != 2005) {
            ref.logMessage("onPlayEvent " + event + " : " + data);
        }

        // data must be non-null. Its EVT_URL is overwritten with the owner's URL.
        data.putString("EVT_URL", ref.currentUrl);
        MTVodPlayerStatistic stats = ref.statistic;
        if (event != 2005) {
            String.format("[PLAY_EVENT] player:%s event: %d-%s  param:%s", player.toString(), Integer.valueOf(event), "",
                    data.toString());
        }
        // Negative codes skip the statistic updates but are still reported and forwarded.
        if (event >= 0) {
            switch (event) {
                case 2003: {
                    // Measured from the session start: a start at 1000 and a render at 1850 give
                    // 850 ms.
                    long firstScreenCost = System.currentTimeMillis() - stats.startTime;
                    Executor executor = MTVodPlayerStatistic.sExecutor;
                    if (stats.player != null) {
                        executor.execute(new MetricReportRunnable(stats, 1));
                    }
                    // The flag is static, so only the first 2003 event in the process, across all
                    // players, queues this report.
                    if (!MTVodPlayerStatistic.firstPlayReported) {
                        MTVodPlayerStatistic.firstPlayReported = true;
                        executor.execute(new StatisticReportRunnable(stats, 0));
                    }
                    stats.firstFrameRendered = true;
                    stats.firstFrameTime = firstScreenCost;
                    break;
                }
                case 2004:
                    // Pairs with 6001, which sets the wait flag; a 2004 arriving without it
                    // changes nothing.
                    if (stats.waitingForPlayBegin) {
                        stats.waitingForPlayBegin = false;
                        stats.firstFrameRendered = true;
                    }
                    break;
                case 2005:
                    try {
                        long progress = data.getInt("EVT_PLAY_PROGRESS_MS", 0);
                        long maxProgress = stats.maxProgressMs;
                        // Keeps the furthest progress, so a seek back from 30000 to 10000 leaves
                        // 30000. Bundle read errors are ignored.
                        stats.maxProgressMs = progress <= maxProgress ? maxProgress : progress;
                    } catch (Throwable ignored) {
                    }
                    break;
                case 2006:
                    stats.pauseStartTime = System.currentTimeMillis();
                    break;
                case 2007:
                    // Stalls count only after the first frame and outside a seek.
                    if (stats.firstFrameRendered && !stats.seeking) {
                        stats.buffering = true;
                        stats.bufferStartTime = System.currentTimeMillis();
                        stats.bufferCount++;
                    }
                    break;
                case 2009:
                    try {
                        String size = data.getString("EVT_MSG");
                        if (size != null) {
                            // "1280x720" gives 1280 and 720; malformed text leaves the stored size
                            // unchanged.
                            String[] parts = size.split("x");
                            int width = Integer.parseInt(parts[0]);
                            int height = Integer.parseInt(parts[1]);
                            stats.videoWidth = width;
                            stats.videoHeight = height;
                        }
                    } catch (Throwable ignored) {
                    }
                    break;
                case 2014:
                    if (stats.buffering && stats.firstFrameRendered && !stats.seeking) {
                        // A stall from 5000 to 5300 puts 300 in EVT_PARAM1 and adds 300 to
                        // bufferTime.
                        data.putLong("EVT_PARAM1", System.currentTimeMillis() - stats.bufferStartTime);
                        stats.buffering = false;
                        long totalBuffer = stats.bufferTime;
                        stats.bufferTime = System.currentTimeMillis() - stats.bufferStartTime + totalBuffer;
                    }
                    break;
                case 2019:
                    // Zeroing seekTime keeps a repeated 2019 from overwriting seekCost.
                    if (stats.seekTime > 0L) {
                        stats.seeking = false;
                        stats.seekCost = System.currentTimeMillis() - stats.seekTime;
                        stats.seekTime = 0L;
                    }
                    break;
                case 6001:
                    stats.firstFrameRendered = false;
                    stats.waitingForPlayBegin = true;
                    break;
                default:
                    break;
            }
        }

        if (ref.reportListener != null) {
            ref.reportListener.onPlayerEvent(ref, event, data);
        }

        // Merged after the report listener has seen the event, so only the observer gets the
        // extras, and only once.
        if (event == 3011) {
            Bundle pending = ref.pendingExtras;
            if (pending != null) {
                data.putAll(pending);
                ref.pendingExtras = null;
            }
        }

        ref2.onPlayEvent(player, event, data);

        if (ref.reportEventCostEnabled && event == 200040) {
            try {
                Long.parseLong(data.getString("EVT_MSG"));
            } catch (Throwable ignored) {
            }
        }
    }
}
