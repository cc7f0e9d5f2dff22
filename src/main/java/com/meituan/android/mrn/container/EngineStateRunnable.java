/*
 * Resumes a pending page load once an engine instance exists. It marks the instance as used,
 * notifies the delegate, records load step 0 and starts rendering with the task's saved load
 * parameters.
 */
package com.meituan.android.mrn.container;

import com.meituan.android.mrn.engine.MRNInstanceState;

public final class EngineStateRunnable implements Runnable {
    public final SceneCompatDelegate.PendingLoadTask loadTask;

    public EngineStateRunnable(SceneCompatDelegate.PendingLoadTask pendingLoadTask) {
        this.loadTask = pendingLoadTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SceneCompatDelegate.PendingLoadTask pendingLoadTask = this.loadTask;
        SceneCompatDelegate delegate = pendingLoadTask.getDelegate();
        // Does nothing if the task no longer yields a delegate or the delegate has no instance.
        if (delegate != null) {
            if (delegate.instance != null) {
                delegate.instance.state = MRNInstanceState.USED;
                delegate.onInstanceReady();
                delegate.pageRecord.updateLoadStep(0);
                SceneCompatDelegate.startRender(delegate, pendingLoadTask.loadParams);
            }
        }
    }
}
