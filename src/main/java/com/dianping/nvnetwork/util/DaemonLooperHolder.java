/*
 * Starts one background HandlerThread named daemon on first use and hands out its Looper, falling
 * back to the main Looper when no thread was started. sNeedStart allows at most one start ever;
 * clearing it before the first call keeps all work on the main thread.
 */
package com.dianping.nvnetwork.util;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final public class DaemonLooperHolder
{

    public static final AtomicBoolean sNeedStart = new AtomicBoolean(true);
    public static final AtomicReference<HandlerThread> sThread = new AtomicReference<>();

    public static Looper getLooper()
    {
        if (sThread.get() == null)
        {
            startThread();
        }
        HandlerThread ht = sThread.get();
        if (ht == null)
        {
            // Reached only when sNeedStart was already false and no thread had been set.
            return Looper.getMainLooper();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its Looper.
        return ht.getLooper();
    }

    public synchronized static void startThread()
    {
        if (sThread.get() != null)
        {
            return;
        }
        HandlerThread thread = new HandlerThread("daemon");
        if (sNeedStart.get())
        {
            sNeedStart.set(false);
            thread.start();
            sThread.set(thread);
        }
    }

}
