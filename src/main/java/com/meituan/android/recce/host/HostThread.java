/*
 * Runs host work either on the main thread or on a dedicated handler thread, chosen by a flag that
 * start, quit, getLooper and execute all consult. Set the flag before start, because start binds
 * mHandler to the looper chosen at that moment; in main-thread mode the thread itself never starts
 * and quit just returns true.
 */
package com.meituan.android.recce.host;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.android.recce.utils.ThreadUtils;

public class HostThread extends HandlerThread {
    private static final String HOST_THREAD_NAME = "Recce-Host-Thread";
    private static final String TAG = "HostThread";
    private Handler mHandler = null;
    private boolean isHostRunOnUIThread;

    public boolean isHostRunOnUIThread() {
        return this.isHostRunOnUIThread;
    }

    public void setIsHostRunOnUIThread(boolean isHostRunOnUIThread) {
        this.isHostRunOnUIThread = isHostRunOnUIThread;
    }

    public HostThread(String tag) {
        super(HOST_THREAD_NAME);
        this.isHostRunOnUIThread = true;
    }

    public HostThread(String tag, boolean isHostRunOnUIThread) {
        super(HOST_THREAD_NAME);
        this.isHostRunOnUIThread = isHostRunOnUIThread;
    }

    @Override // android.os.HandlerThread
    public synchronized void start() {
        if (this.isHostRunOnUIThread) {
            this.mHandler = new Handler(Looper.getMainLooper());
            return;
        }
        // The thread must be started first, since HandlerThread.getLooper waits for the started
        // thread to prepare its looper.
        super.start();
        this.mHandler = new Handler(getLooper());
    }

    @Override // android.os.HandlerThread
    public boolean quit() {
        if (this.isHostRunOnUIThread) {
            return true;
        }
        return super.quit();
    }

    @Override // android.os.HandlerThread
    public Looper getLooper() {
        if (this.isHostRunOnUIThread) {
            return Looper.getMainLooper();
        }
        return super.getLooper();
    }

    public boolean isInHostThread() {
        // In main-thread mode this is true only when called on the main thread.
        return getLooper() == Looper.myLooper();
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (this.isHostRunOnUIThread) {
            ThreadUtils.runOnUiThread(runnable);
        } else if (isAlive() && !isInterrupted()) {
            Handler tempHandler = this.mHandler;
            // Calls already on the host looper run inline at once rather than being queued behind
            // pending messages.
            if (Looper.myLooper() == getLooper()) {
                runnable.run();
            } else if (tempHandler != null) {
                tempHandler.post(runnable);
            }
        }
    }

    /**
     * Null until start has been called.
     */
    public Handler getHandler() {
        return this.mHandler;
    }
}
