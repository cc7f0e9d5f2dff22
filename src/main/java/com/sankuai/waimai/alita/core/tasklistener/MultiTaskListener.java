package com.sankuai.waimai.alita.core.tasklistener;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * A TaskListener that reports on the thread of the last task and hands the whole batch to
 * onAllTaskComplete.
 */
public abstract class MultiTaskListener<K, V, E> extends TaskListener<K, V, E> {

    public MultiTaskListener() {
        super(null);
    }

    public abstract void onAllTaskComplete(@NonNull HashMap hashMap);

    @Override
    public final void onComplete(@NonNull HashMap<K, TaskResult<V, E>> map) {
        onAllTaskComplete(map);
    }

    public static String getStateDescription(int status) {
        switch (status) {
            case STATUS_WAITING:
                return "waiting";
            case STATUS_FAILED:
                return "failed";
            case STATUS_SUCCEEDED:
                return "succeeded";
            default:
                return "unknown";
        }
    }
}
