/*
 * Runs one of two deferred actions chosen by type: type 0 shows a white-screen error on a scene
 * delegate, and any other type replays a task listener's current status as callbacks. The replay
 * holds the listener's monitor, so it cannot interleave with other code synchronized on the same
 * listener.
 */
package com.meituan.android.mrn.container;

import com.meituan.android.mrn.config.MRNErrorType;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

public final class TaskDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskDispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MRNErrorType mRNErrorType = MRNErrorType.WHITE_SCREEN_ERROR;
                ((SceneCompatDelegate) this.target).showError(mRNErrorType);
                return;
            default:
                TaskListener taskListener = (TaskListener) this.target;
                synchronized (taskListener) {
                    // Once a finish has been delivered, completed is true and later runs deliver
                    // nothing.
                    if (!taskListener.completed) {
                        boolean finished;
                        TaskListener.TaskStatus status = taskListener.getStatus();
                        // Each set flag fires its callback in the fixed order start, progress,
                        // success, failure, finish, and several can fire in one run.
                        if (status.started) {
                            taskListener.onStart(taskListener.task);
                        }
                        if (status.progressed) {
                            taskListener.onProgress(taskListener.task);
                        }
                        if (status.succeeded) {
                            taskListener.onSucceeded(taskListener.task);
                        }
                        if (status.failed) {
                            taskListener.onFailed(taskListener.task);
                        }
                        if (status.finished) {
                            taskListener.onFinish(taskListener.task);
                            finished = true;
                        } else {
                            finished = false;
                        }
                        // completed becomes true only when finish was delivered, so a status
                        // without finish can be replayed later, repeating the earlier callbacks.
                        taskListener.completed = finished;
                    }
                }
                return;
        }
    }
}
