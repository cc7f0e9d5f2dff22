/*
 * Task state machine: a task starts pending and moves once to completed, holding either a result
 * or an exception, with all of it guarded by one lock. Listeners added before completion are
 * queued and attached when setResult or setException runs; listeners added afterwards are attached
 * at once. Each add method wraps its callback in a listener that posts delivery to the main
 * thread. The first completion wins, and later set calls are ignored.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.hmf.tasks.OnCompleteListener2;
import com.huawei.hmf.tasks.Task2;
import com.huawei.hmf.tasks.TaskExecutors;
import com.huawei.hmf.tasks.TaskListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskImpl<TResult> extends Task2<TResult> {
    /**
     * Set by the first setResult or setException and never cleared.
     */
    public boolean completed;
    /**
     * Non-null only for a failed task. Success is judged by this field, not by result, so a null
     * result still counts as success.
     */
    public Exception exception;
    /**
     * Pending listeners; set to null after notification, so it is only touched while completed is
     * false.
     */
    public ArrayList listeners = new ArrayList();
    public final Object lock = new Object();
    public TResult result;

    @Override
    public final TaskImpl addOnCompleteListener(OnCompleteListener2 onCompleteListener2) {
        addListener(new CompleteListener(TaskExecutors.getMainExecutor(), onCompleteListener2));
        return this;
    }

    @Override
    public final TaskImpl addOnFailureListener(TaskUtils.AwaitListener awaitListener) {
        addListener(new FailureListener(TaskExecutors.getMainExecutor(), awaitListener));
        return this;
    }

    @Override
    public final TaskImpl addOnSuccessListener(TaskUtils.AwaitListener awaitListener) {
        addListener(new SuccessListener(TaskExecutors.getMainExecutor(), awaitListener));
        return this;
    }

    @Override
    public final Exception getException() {
        Exception currentException;
        synchronized (this.lock) {
            currentException = this.exception;
        }
        return currentException;
    }

    @Override
    public final TResult getResult() {
        TResult value;
        synchronized (this.lock) {
            if (this.exception != null) {
                // A failed task throws here with the stored exception wrapped. A pending task
                // returns null because result has not been set.
                throw new RuntimeException(this.exception);
            }
            value = this.result;
        }
        return value;
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.completed;
        }
        return complete;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            successful = this.completed && this.exception == null;
        }
        return successful;
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exc;
                // Wakes any thread waiting on the lock monitor; listeners are then notified while
                // the lock is still held.
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final void addListener(TaskListener taskListener) {
        boolean isComplete;
        synchronized (this.lock) {
            // isComplete takes the same lock again, which works because Java monitors are
            // reentrant.
            isComplete = isComplete();
            if (!isComplete) {
                this.listeners.add(taskListener);
            }
        }
        // For a task that has already completed, attach runs outside the lock; queued listeners
        // are instead attached inside it by notifyListeners.
        if (isComplete) {
            taskListener.attach(this);
        }
    }

    public final void setResult(TResult value) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = value;
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * Attaches every queued listener in the order added, then drops the list.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                try {
                    ((TaskListener) it.next()).attach(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // No longer needed: once completed is true, addListener attaches directly instead of
            // queuing.
            this.listeners = null;
        }
    }
}
