/*
 * Runs work three ways. Plain Runnables go to a thread pool, idle cleanup tasks are posted to a
 * dedicated HandlerThread, and the IdleTaskManager pending task is delayed or cancelled on the
 * main looper. Both handlers call back into handleMessage, which runs any Runnable carried in a
 * message.
 */
package com.meituan.android.cipstorage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher implements TaskExecutor, Handler.Callback {
    public final Handler mainHandler;
    public final Handler workerHandler;
    public final ThreadPoolExecutor executor;

    public ExecutorDispatcher() {
        HandlerThread workHandlerThread = new HandlerThread("");
        workHandlerThread.start();
        mainHandler = new Handler(Looper.getMainLooper(), this);
        workerHandler = new Handler(workHandlerThread.getLooper(), this);
        // One core thread, an unbounded maximum and a SynchronousQueue: each submit that finds no
        // idle thread creates a new one, and extra threads exit after 60 idle seconds.
        executor = new ThreadPoolExecutor(
                1, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new CleanThreadFactory());
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public void sendMessage(IdleTaskManager.IdleCleanupTask task) {
        Message message = Message.obtain();
        message.what = task.hashCode();
        message.obj = task;
        workerHandler.sendMessage(message);
    }

    /**
     * The message code is the task's hash code, which is what cancelDelayed matches to remove a
     * pending post.
     */
    public void postDelayed(long delayMillis) {
        Runnable pendingTask = IdleTaskManager.pendingTask;
        Message message = Message.obtain();
        message.what = pendingTask.hashCode();
        message.obj = pendingTask;
        mainHandler.sendMessageDelayed(message, delayMillis);
    }

    public void cancelDelayed() {
        Runnable pendingTask = IdleTaskManager.pendingTask;
        mainHandler.removeMessages(pendingTask.hashCode());
    }

    /**
     * Returns false for messages without a Runnable, leaving them unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Object objInfo = msg.obj;
        if (objInfo instanceof Runnable) {
            ((Runnable) objInfo).run();
            return true;
        }
        return false;
    }
}
