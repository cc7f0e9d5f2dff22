/*
 * Hands a task queue, its shared task state and a result callback to a TaskRunner and runs it on a
 * shared executor, so the queue is drained off the calling thread.
 */
package com.sankuai.sailor.kdoe.executor;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.android.jarvis.c;
import com.sankuai.sailor.kdoe.core.KDoeFlowManager.FlowCallback;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * KDoe Task Executor
 */
public final class KDoeExecutor {

    /**
     * One static executor, created by c.c with the name "KDOE", is shared by every KDoeExecutor
     * instance.
     */
    public static final ExecutorService EXECUTOR = c.c("KDOE");

    public final void execute(final FragmentActivity activity,
            final ConcurrentLinkedQueue taskQueue,
            final KDoeTaskState taskState,
            final FlowCallback callback) {
        final TaskRunner task = new TaskRunner(this, taskQueue, activity, callback, taskState);
        EXECUTOR.execute(task);
    }
}
