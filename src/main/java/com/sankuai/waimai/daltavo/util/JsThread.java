/*
 * Runs a dedicated message-loop thread with a large stack. run() prepares the looper and publishes
 * it under the thread's own monitor, and getLooper() waits on that monitor until it appears.
 * quit() fetches the looper through getLooper(), asks it to stop after messages already due, and
 * may then join. start() must be called first, since getLooper() returns null on a thread that is
 * not alive.
 */
package com.sankuai.waimai.daltavo.util;

import android.os.Looper;
import android.os.Process;

import com.sankuai.waimai.mach.log.MachLog;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;

public final class JsThread extends Thread {

    public Looper looper;

    public JsThread() {
        // 8MB 栈空间
        super(null, null, "mach_pro_js_thread", 8388608);
    }

    public final Looper getLooper() {
        // Before start() or after the thread has ended there is no looper to wait for, so null is
        // returned and quit() does nothing.
        if (!isAlive()) {
            return null;
        }

        synchronized (this) {
            // Rechecking isAlive() ends the wait if the thread dies without ever publishing a
            // looper.
            while (isAlive() && looper == null) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                    // Nothing we can do here
                }
            }
        }

        return looper;
    }

    public final void quit() {
        Looper looper = getLooper();
        if (looper != null) {
            looper.quitSafely();
            boolean fixThreadCrashInUse = HornConfigHolder.getInstance().getConfig().fixThreadCrashInUse;
            // The join only happens when this remote config flag is on; otherwise quit() returns
            // without waiting for the loop to end.
            if (fixThreadCrashInUse) {
                try {
                    // 等待线程结束，最多 2 秒
                    join(2000L);
                } catch(InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void run() {

        Process.myTid();
        Looper.prepare();

        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

        try {
            Looper.loop();
        } catch (Throwable e) {
            MachLog.log("MPHandlerThread run error"+e.getMessage());
        }
    }
}
