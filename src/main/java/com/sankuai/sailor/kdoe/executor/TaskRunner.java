/*
 * Drains a queue of KDOE tasks in order on a worker thread, running each against the activity, and
 * reports one result to the flow callback. The report comes before a delay task runs, after any
 * other task runs, or on an empty queue. Tasks share the task state and may mark a jump as
 * executed. Once draining stops, the state is reset to idle after a one-second pause unless a
 * delay task is still queued.
 */
package com.sankuai.sailor.kdoe.executor;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.kdoe.core.KDoeFlowManager.FlowCallback;
import com.sankuai.sailor.kdoe.data.KDoeState;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.KdoeDelayTask;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskRunner implements Runnable {
    public final FragmentActivity activity;
    public final FlowCallback callback;
    public final KDoeTaskState request;
    public final ConcurrentLinkedQueue queue;
    public final KDoeExecutor owner;

    public TaskRunner(KDoeExecutor executor, ConcurrentLinkedQueue taskQueue, FragmentActivity activity,
            FlowCallback flowCallback, KDoeTaskState taskState) {
        this.owner = executor;
        this.queue = taskQueue;
        this.activity = activity;
        this.callback = flowCallback;
        this.request = taskState;
    }

    @Override
    public final void run() {
        ConcurrentLinkedQueue<BaseKDoeTask> asyncQueue = this.queue;
        KDoeTaskState taskState = this.request;

        try {
            boolean includedLastState = false;
            String lastTaskName = null;
            // This flag means the callback has not fired yet; the first report clears it and
            // blocks later ones.
            boolean firstIsAsync = true;

            while (true) {
                BaseKDoeTask task = asyncQueue.poll();
                FlowCallback onTrafficMainCallback = this.callback;

                if (task == null) {
                    // With a callback present, the flag is still set here only if the queue was
                    // empty from the start, which reports onResult(null, false).
                    if (firstIsAsync && onTrafficMainCallback != null) {
                        onTrafficMainCallback.onResult(lastTaskName, includedLastState);
                    }
                    return;
                }

                FragmentActivity currentActivity = this.activity;
                boolean isDelay = task instanceof KdoeDelayTask;

                if (isDelay) {
                    lastTaskName = task.getTaskName();
                    // A delay task reports before it runs and always with true; e.g. a lone delay
                    // task reports its name and true.
                    if (onTrafficMainCallback != null && firstIsAsync) {
                        onTrafficMainCallback.onResult(lastTaskName, true);
                        firstIsAsync = false;
                    }
                }

                task.run(currentActivity);
                KDoeState state = taskState.state;
                // Once any task reaches JUMP_EXECUTED, includedLastState stays true for every
                // later report.
                if (state != null && state.getPhase() == KDoeState.Phase.JUMP_EXECUTED) {
                    if (lastTaskName == null) {
                        lastTaskName = task.getTaskName();
                    }

                    includedLastState = true;
                }

                if (!isDelay) {
                    lastTaskName = task.getTaskName();
                    if (onTrafficMainCallback != null && firstIsAsync) {
                        onTrafficMainCallback.onResult(lastTaskName, includedLastState);
                        firstIsAsync = false;
                    }
                }
            }
        } finally {
            // A pending delay task resets the state itself after its delayed action
            boolean shouldSkipReset = false;

            // After a normal finish the queue was just polled empty, so a delay task is found only
            // if one was queued meanwhile or a task threw and left later tasks unpolled.
            for (Object element : asyncQueue) {
                if (element instanceof KdoeDelayTask) {
                    shouldSkipReset = true;
                    break;
                }
            }

            if (shouldSkipReset) {
                KdoeLogger.logInfo("KDOETaskExecutor: skip reset for DelayTask, it will reset after delayAction");
            } else {
                try {
                    // The sleep blocks this executor thread; an interrupt cuts it short, keeps the
                    // interrupt flag and still lets the reset run.
                    Thread.sleep(1000L);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }

                if (taskState.state != null) {
                    KdoeLogger.logInfo("KDOETaskExecutor: resetting state to IDLE");
                    taskState.state.reset();
                }
            }
        }
    }
}
