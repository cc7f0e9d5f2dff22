/*
 * Polls a player on a single-thread scheduled pool and relays its position to a listener as play
 * event 2005 on the handler's thread. start creates the task and pool once and schedules ticks
 * every intervalMs, starting at once. stop shuts the pool down and cancels the task, after which
 * start can run again. Each tick is skipped while the player is seeking. When the Horn config asks
 * for it, a tick is also skipped while the player is not playing.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;
import android.os.Handler;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;
import com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy;

import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ProgressTimer {
    public PlayerEventRelay listener;
    public final BasePlayerProxy player;
    public ScheduledExecutorService executor;
    public ProgressTimerTask task;
    /**
     * Bound to the thread that constructs the timer, which therefore needs a Looper; listener
     * callbacks run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Period between ticks; start is the only reader, so a change takes effect at the next start
     * and not on a running schedule.
     */
    public int intervalMs = 1000;

    public final class ProgressTimerTask extends TimerTask {
        @Override
        public final void run() {
            ProgressTimer timer = ProgressTimer.this;
            BasePlayerProxy player = timer.player;
            if (player != null) {
                if (player.isSeeking()) {
                    return;
                }
                HornBean hornBean = HornConfigManager.getInstance().getHornBean();
                // When configured, progress is only reported while playing
                if (hornBean == null || !hornBean.isProgressOnlyWhilePlaying() || player.isPlaying()) {
                    final BasePlayerProxy backUpPlayer = player;
                    Bundle bundle2 = new Bundle();
                    // Position and duration are in milliseconds; the seconds keys use integer
                    // division, so 61500 ms gives 61, and playable duration is reported as the
                    // full duration.
                    int duration = backUpPlayer.getDuration();
                    int m = backUpPlayer.getCurrentPosition();
                    bundle2.putInt("EVT_PLAY_DURATION_MS", duration);
                    bundle2.putInt("EVT_PLAY_PROGRESS_MS", m);
                    bundle2.putInt("EVT_PLAYABLE_DURATION_MS", duration);
                    bundle2.putInt("EVT_PLAY_DURATION", duration / 1000);
                    bundle2.putInt("EVT_PLAY_PROGRESS", m / 1000);
                    bundle2.putInt("EVT_PLAYABLE_DURATION", duration / 1000);
                    bundle2.putString("EVT_GET_MSG", "");
                    // The bundle is built on the pool thread and delivered on the handler's
                    // thread; the listener is read at delivery, so a listener cleared in between
                    // gets nothing.
                    timer.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            PlayerEventRelay playerEventRelay = ProgressTimer.this.listener;
                            if (playerEventRelay != null) {
                                playerEventRelay.onPlayEvent(backUpPlayer, 2005, bundle2);
                            }
                        }
                    });
                }
            }
        }
    }

    public ProgressTimer(BasePlayerProxy basePlayerProxy) {
        this.player = basePlayerProxy;
    }

    public final void setListener(PlayerEventRelay playerEventRelay) {
        this.listener = playerEventRelay;
    }

    public final void setIntervalMs(int i) {
        // A negative interval falls back to 1000 ms.
        if (i < 0) {
            i = 1000;
        }
        this.intervalMs = i;
    }

    public final void start() {
        // Calling start while already running does nothing, even if the interval has changed.
        if (this.executor == null) {
            this.task = new ProgressTimerTask();
            this.executor = JarvisExecutors.createScheduledPool(1, "mtplayer-vod-progress-timer");
            this.executor.scheduleAtFixedRate(this.task, 0L, this.intervalMs, TimeUnit.MILLISECONDS);
        }
    }

    public final void stop() {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdownNow();
            this.executor = null;
        }
        TimerTask timerTask = this.task;
        if (timerTask != null) {
            timerTask.cancel();
            this.task = null;
        }
    }
}
