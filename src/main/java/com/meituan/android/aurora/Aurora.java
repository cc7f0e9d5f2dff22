/*
 * A stage's tasks move from the per-stage registry into waiting when it starts, then into started
 * once dispatchReady finds their predecessors done. Each finished task adds its name to done and
 * calls dispatchReady again, so every completion releases the next tasks. The instance's monitor
 * guards all shared sets and queues, and notifyAll on it wakes a start() that is waiting for its
 * anchors.
 */
package com.meituan.android.aurora;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the start tasks registered for a stage. A task starts once every task it names in
 * beforeTaskNames (among the registered ones) is done: UI tasks on the main thread, the others on
 * a pool. A failing task is logged and counts as done, so the tasks after it still run. The start
 * of a stage returns once its anchor tasks are done, running main-thread tasks while it waits.
 */
public final class Aurora {
    private static final Aurora INSTANCE = new Aurora();
    private static final String TAG = "Aurora";

    private final Map<Integer, List<AuroraTask>> tasks = new HashMap<>();
    /**
     * Names of finished tasks, failed ones included; names are never removed.
     */
    private final Set<String> done = new HashSet<>();
    /**
     * Tasks already handed out, kept after they finish, so their names still count as pending in
     * ready().
     */
    private final Set<AuroraTask> started = new HashSet<>();
    private final List<AuroraTask> waiting = new ArrayList<>();
    /**
     * Main-thread tasks dispatched from other threads; whichever drainer removes one first runs
     * it, so each runs once.
     */
    private final List<Runnable> mainQueue = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() - 1));

    private Aurora() {
    }

    public static Aurora getInstance() {
        return INSTANCE;
    }

    /** Registers the task for the stage in the main process. */
    public synchronized void registerOnMainProcess(AuroraTask task, int stage) {
        // A null task is dropped; the same task registered twice is kept twice.
        if (task == null) {
            return;
        }
        List<AuroraTask> list = tasks.get(stage);
        if (list == null) {
            tasks.put(stage, list = new ArrayList<>());
        }
        list.add(task);
    }

    /** Starts the tasks registered for the stage; returns once its anchor tasks are done. */
    public void start(int stage) {
        List<AuroraTask> list;
        List<String> anchors = new ArrayList<>();
        synchronized (this) {
            // Removing the list makes a second start of the same stage return at once.
            list = tasks.remove(stage);
            if (list == null) {
                return;
            }
            waiting.addAll(list);
            for (AuroraTask task : list) {
                if (task.isAnchors()) {
                    anchors.add(task.getName());
                }
            }
        }
        dispatchReady();
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        while (true) {
            synchronized (this) {
                // With no anchor tasks in the stage, this holds on the first pass and start
                // returns right after the first dispatch.
                if (done.containsAll(anchors)) {
                    return;
                }
                // The wait is timed to 10 ms, so the loop checks again even if no notifyAll
                // arrives; a main thread with queued work skips it.
                if (!onMain || mainQueue.isEmpty()) {
                    try {
                        wait(10);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored, and start returns before its anchors are
                        // done.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // The queue is run outside the lock, so the tasks it runs can take the lock
            // themselves.
            if (onMain) {
                runMainQueue();
            }
        }
    }

    private void runMainQueue() {
        while (true) {
            Runnable next;
            synchronized (this) {
                if (mainQueue.isEmpty()) {
                    return;
                }
                next = mainQueue.remove(0);
            }
            next.run();
        }
    }

    private boolean ready(AuroraTask task, Set<String> pendingNames) {
        for (String before : task.beforeTaskNames()) {
            // A predecessor that is neither waiting nor started, such as an unknown name or a task
            // of an unstarted stage, does not hold the task back.
            if (pendingNames.contains(before) && !done.contains(before)) {
                return false;
            }
        }
        return true;
    }

    private void dispatchReady() {
        List<AuroraTask> ready = new ArrayList<>();
        synchronized (this) {
            Set<String> pendingNames = new HashSet<>();
            for (AuroraTask t : waiting) {
                pendingNames.add(t.getName());
            }
            for (AuroraTask t : started) {
                pendingNames.add(t.getName());
            }
            // A copy is iterated so tasks can leave waiting inside the loop. Example: B names A as
            // before; A is dispatched, and B follows when A's runTask calls this again.
            for (AuroraTask t : new ArrayList<>(waiting)) {
                if (!started.contains(t) && ready(t, pendingNames)) {
                    started.add(t);
                    waiting.remove(t);
                    ready.add(t);
                }
            }
        }
        for (final AuroraTask task : ready) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            };
            if (!task.runOnUiThread()) {
                pool.execute(run);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                synchronized (this) {
                    // notifyAll wakes a start() waiting on the main thread, so it can run the task
                    // itself.
                    mainQueue.add(run);
                    notifyAll();
                }
                // The posted drain covers the case where no start() is waiting on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runMainQueue();
                    }
                });
            }
        }
    }

    private void runTask(AuroraTask task) {
        Application application = AuroraApplication.getInstance();
        try {
            task.execute(application);
        } catch (Throwable t) {
            Log.e(TAG, "task " + task.getName() + " failed", t);
        }
        synchronized (this) {
            // The name counts as done even after a failure, so dependents and the anchor check
            // still go on.
            done.add(task.getName());
            notifyAll();
        }
        dispatchReady();
    }
}
