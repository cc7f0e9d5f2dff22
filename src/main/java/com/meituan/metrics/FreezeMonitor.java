/*
 * Detects a frozen main thread with two cooperating loops. A Runnable on the main Looper stamps
 * lastMsgPostTime and reposts itself every second. A background thread sleeps two seconds at a
 * time, and when that stamp has gone stale beyond freezeTimeThreshold it writes a freeze marker
 * and debug text into the stage SharedPreferences. startMonitorFreeze arms both loops once, and
 * stopMonitorFreeze sets the stop flag that ends both.
 */
package com.meituan.metrics;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Desc: 冻屏Monitor
 */
public class FreezeMonitor {
    private static boolean isDebug = false;
    private static void logD(String msg) {
        if (isDebug) {
            System.out.println(msg);
        }
    }
    public static final int BLOCK_CHECKER_DELAY = 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    //是否开始监控
    private static volatile boolean start = false;
    private static volatile boolean stop = false;
    //最近post进UI线程的任务的时间
    private static final AtomicLong lastMsgPostTime = new AtomicLong(0);

    private static long freezeTimeThreshold = 5000L;
    /**
     * Limits the main-thread stack capture to one per process.
     */
    private static boolean hasSavedTrace = false;
    private static int sleepCount = 0;
    private static long startMonitorTime = 0L;
    private static int uiCount = 0;

    /**
     * Each run shows the main thread processed a message; the timestamp it sets is what the timer
     * thread compares against.
     */
    private static final Runnable uiThreadBlockChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (stop) {
                    return;
                }
                lastMsgPostTime.set(System.currentTimeMillis());
                handler.postDelayed(uiThreadBlockChecker, BLOCK_CHECKER_DELAY);
                uiCount++;
                logD("Blocker Checker");
            } catch (Throwable ignore) {
            }
        }
    };

    private static final Thread timerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // 定时器线程循环直到停止监控
            while (!stop) {
                try {
                    long startTime = System.currentTimeMillis();
                    Thread.sleep(BLOCK_CHECKER_DELAY * 2);
                    long endTime = System.currentTimeMillis();
                    // All must hold: the sleep took 1500 to 2500 ms; the time since start is
                    // within sleepCount times 2000 plus 1000 ms, with sleepCount incremented here
                    // only when the first two hold; and the heartbeat is older than the threshold
                    // but under 30000 ms. Example: threshold 5000, heartbeat at 0 and three sleeps
                    // of about 2000 ms give a check at 6000 with sleepCount 3, so 6000 <= 7000 and
                    // 5000 < 6000 < 30000, and a freeze is recorded.
                    if (endTime - startTime >= 1500 && endTime - startTime <= 2500
                            && endTime - startMonitorTime <= ++sleepCount * (BLOCK_CHECKER_DELAY * 2L) + 1000L
                            && endTime - lastMsgPostTime.get() > freezeTimeThreshold && (endTime - lastMsgPostTime.get() < 30000)) {
                        SharedPreferences sharedPreferences = LaunchDefender.instance().env().stageInstance().sp();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String debug = "sleepCount:" + sleepCount + ", uiCount:" + uiCount + ", post_offset:" + (lastMsgPostTime.get() - startMonitorTime) + ", check_offset:" + (endTime - startMonitorTime);
                        editor.putString("freeze_debug", debug);
                        // The stack is captured only when the stored enable_trace flag is 1.
                        if (sharedPreferences.getInt("enable_trace", 0) == 1 && !hasSavedTrace ) {
                            editor.putString("exception_str", Utils.getMainThreadStackTrace());
                            hasSavedTrace = true;
                        }
                        editor.putInt("is_freeze", 1);
                        // commit writes synchronously on this background thread, so the marker is
                        // stored before the next check runs.
                        editor.commit();
                    }
                } catch (Throwable throwable) {
                }
            }

        }
    });

    public static void startMonitorFreeze() {
        try {
            if (!start) {
                start = true;
                isDebug = LaunchDefender.instance().isDebug();
                // The stored value wins; without one, the default config's threshold plus 1000 ms
                // is used.
                freezeTimeThreshold = LaunchDefender.instance().env().stageInstance().sp().getLong("freeze_threshold_millis", LaunchDefender.instance().env().defaultConfig().freezeThresholdMillis() + 1000L);
                // 硬编码，最少5s
                freezeTimeThreshold = Math.max(freezeTimeThreshold, 5000L);
                timerThread.start();
                startMonitorTime = System.currentTimeMillis();
                lastMsgPostTime.set(startMonitorTime);
                handler.postDelayed(uiThreadBlockChecker, BLOCK_CHECKER_DELAY);
            }
        } catch (Throwable ignore) {
        }
    }

    public static void stopMonitorFreeze() {
        try {
            if (!stop) {
                stop = true;
                handler.removeCallbacks(uiThreadBlockChecker);
            }
        } catch (Throwable ignore) {
        }
    }

}
