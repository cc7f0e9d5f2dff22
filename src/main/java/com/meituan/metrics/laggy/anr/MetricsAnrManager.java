package com.meituan.metrics.laggy.anr;

import android.app.ApplicationExitInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.laggy.ThreadStackEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watches the main thread for ANRs: a watchdog thread, started with the first callback, posts a
 * tick to the main thread every five seconds; a tick still not run when the next is due is an ANR,
 * told once to the callbacks with the main thread's stack, and the watch goes on once the main
 * thread answers again.
 */
public final class MetricsAnrManager {

    static final long TIMEOUT_MS = 5000;

    private static volatile MetricsAnrManager instance;

    private final CopyOnWriteArrayList<AnrCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean tickDone;
    private Thread watchdog;

    public static MetricsAnrManager getInstance() {
        if (instance == null) {
            synchronized (MetricsAnrManager.class) {
                if (instance == null) {
                    instance = new MetricsAnrManager();
                }
            }
        }
        return instance;
    }

    public synchronized void registerCallback(AnrCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.addIfAbsent(callback);
        if (watchdog == null) {
            watchdog = new Thread(this::watch, "metrics-anr-watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    private void watch() {
        Runnable tick = () -> tickDone = true;
        boolean reported = false;
        while (true) {
            tickDone = false;
            mainHandler.post(tick);
            try {
                Thread.sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (tickDone) {
                reported = false;
            } else if (!reported) {
                reported = true;
                dispatchAnr(System.currentTimeMillis());
            }
        }
    }

    void dispatchAnr(long anrTime) {
        List<ThreadStackEntity> stacks = Collections.singletonList(new ThreadStackEntity(Looper.getMainLooper().getThread()));
        JSONObject state = new JSONObject();
        try {
            state.put("foreground", AppBus.getInstance().isForeground());
            state.put("page", AppBus.getInstance().getCurrentPageName());
        } catch (JSONException ignored) {
            // plain keys
        }
        dispatch(anrTime, stacks, AnrCallback.ANR_DETECT_TYPE.WATCHDOG, state);
    }

    /**
     * Tells the callbacks of an ANR of an earlier process that the system recorded: its time,
     * pid and description; the stacks are in the record's trace, not here.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void uploadAnrFromExitInfo(ApplicationExitInfo info) {
        JSONObject state = new JSONObject();
        try {
            state.put("pid", info.getPid());
            state.put("description", info.getDescription());
        } catch (JSONException ignored) {
            // plain keys
        }
        dispatch(info.getTimestamp(), Collections.<ThreadStackEntity>emptyList(), AnrCallback.ANR_DETECT_TYPE.EXIT_INFO, state);
    }

    private void dispatch(long anrTime, List<ThreadStackEntity> stacks, AnrCallback.ANR_DETECT_TYPE type, JSONObject state) {
        for (AnrCallback callback : callbacks) {
            try {
                callback.onAnrEvent(anrTime, "anr", stacks, type, state);
            } catch (Throwable ignored) {
                // the next callback still hears of it
            }
        }
    }
}
