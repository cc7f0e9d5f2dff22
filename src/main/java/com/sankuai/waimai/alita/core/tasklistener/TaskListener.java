package com.sankuai.waimai.alita.core.tasklistener;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Collects the results of several keyed tasks. Each task reports through the callback handed out
 * by getCallback(key); once every registered callback has reported, onComplete runs on the
 * executor with all results.
 */
public abstract class TaskListener<K, V, E> {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_SUCCEEDED = 2;

    public final Executor executor;
    private final HashMap<K, TaskResult<V, E>> results = new HashMap<>();
    private int pending;
    private boolean reported;

    public TaskListener(Executor executor) {
        this.executor = executor;
    }

    public abstract void onComplete(@NonNull HashMap<K, TaskResult<V, E>> map);

    public final synchronized TaskCallback getCallback(K key) {
        TaskResult<V, E> result = new TaskResult<>();
        results.put(key, result);
        pending++;
        return new TaskCallback(result);
    }

    private void report(TaskResult<V, E> result, int status, V value) {
        synchronized (this) {
            if (result.status != STATUS_WAITING) {
                return;
            }
            result.status = status;
            result.result = value;
            pending--;
            if (pending > 0 || reported) {
                return;
            }
            reported = true;
        }
        final HashMap<K, TaskResult<V, E>> map = new HashMap<>(results);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                onComplete(map);
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * The outcome of one task: status is one of the STATUS_ values, result the value it gave.
     */
    public static class TaskResult<V, E> {
        public int status = STATUS_WAITING;
        public V result;
    }

    /**
     * Reports one task; only the first report counts.
     */
    public class TaskCallback {
        private final TaskResult<V, E> target;

        TaskCallback(TaskResult<V, E> target) {
            this.target = target;
        }

        public void succeed(V value) {
            report(target, STATUS_SUCCEEDED, value);
        }

        public void fail() {
            report(target, STATUS_FAILED, null);
        }
    }
}
