package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the storage's idle tasks some time after the app has started: onStartup posts
 * pendingTask on the dispatcher's main handler; when it runs, every task that the current config
 * enables and whose interval has passed since its last run goes to the dispatcher's worker.
 */
public final class IdleTaskManager {
    private static final String TAG = "CIPSIdleTaskManager";
    /** The wait after startup, as for the storage's other deferred clean-ups. */
    private static final long STARTUP_DELAY_MILLIS = 10000L;
    private static final String CHANNEL = "mtplatform_cipsMetrics";

    private static volatile IdleTaskManager instance;

    public static final Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            IdleTaskManager manager = instance;
            if (manager != null) {
                manager.dispatchDueTasks();
            }
        }
    };

    public final List<IdleTask> tasks = new CopyOnWriteArrayList<>();

    private IdleTaskManager() {
        tasks.add(new StorageOwnerReporter());
        tasks.add(new ZombieFileCleaner());
        tasks.add(new CacheCleanTask());
        tasks.add(new LruCleanTask());
    }

    public static IdleTaskManager getInstance() {
        if (instance == null) {
            synchronized (IdleTaskManager.class) {
                if (instance == null) {
                    instance = new IdleTaskManager();
                }
            }
        }
        return instance;
    }

    /** Schedules the idle tasks once more; a run still pending is replaced. */
    public void onStartup() {
        ExecutorDispatcher dispatcher = dispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.cancelDelayed();
        dispatcher.postDelayed(STARTUP_DELAY_MILLIS);
    }

    public void dispatchDueTasks() {
        ExecutorDispatcher dispatcher = dispatcher();
        if (dispatcher == null) {
            return;
        }
        for (IdleTask task : tasks) {
            dispatcher.sendMessage(new IdleCleanupTask(task));
        }
    }

    private static ExecutorDispatcher dispatcher() {
        TaskExecutor executor = CipsGlobals.dispatcher;
        return executor instanceof ExecutorDispatcher ? (ExecutorDispatcher) executor : null;
    }

    /**
     * Runs one idle task on the worker when the config enables it and its interval (seconds) has
     * passed since its last run, which is kept in the storage's metrics channel.
     */
    public static final class IdleCleanupTask implements Runnable {
        public final IdleTask task;

        public IdleCleanupTask(IdleTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            Context context = CipsGlobals.appContext;
            StrategyConfig.DefaultStrategyConfig config = CipsGlobals.config;
            if (context == null || config == null) {
                return;
            }
            String key = "idle_task_last_run_" + task.getName();
            CipStorage storage = CipStorage.getInstance(context, 1, CHANNEL);
            long now = System.currentTimeMillis();
            long last = storage.getLong(key, 0L);
            if (last > 0 && now - last < task.getInterval() * 1000L) {
                return;
            }
            try {
                if (!task.isEnabled(config)) {
                    return;
                }
                long start = SystemClock.elapsedRealtime();
                task.execute(config);
                storage.setLong(now, key);
                XLog.i(TAG, "idle task done:", task.getName(), "cost:", SystemClock.elapsedRealtime() - start);
            } catch (Throwable t) {
                XLog.e(TAG, "idle task failed:", task.getName(), t.getLocalizedMessage());
            }
        }
    }

    /** A task of the storage that runs while the app is idle, at most once per interval. */
    public abstract static class IdleTask {
        /** Set once the task's run is to stop; the task looks at it at its check points. */
        public volatile boolean canceled;

        public abstract String getName();

        public abstract boolean isEnabled(StrategyConfig.DefaultStrategyConfig config);

        public abstract void execute(StrategyConfig.DefaultStrategyConfig config);

        /** Seconds between two runs: one day unless the task says otherwise. */
        public long getInterval() {
            return 86400L;
        }

        /** A check point of the run: throws the canceled failure (code 4) once the task is canceled. */
        public void cancel() {
            if (canceled) {
                throw new CIPRuntimeException("idle task canceled: " + getName(), (short) 4);
            }
        }
    }
}
