/*
 * Schedules JS timer callbacks. A message on a shared timer HandlerThread waits out the delay, and
 * the handler callback then forwards the entry to the constructor's off-main handler or to main.
 * There the entry re-arms itself if repeating and posts the JS callback to the callback's own JS
 * handler. Ids come from a per-instance counter, and entries are tracked weakly by id so that
 * cancel can remove pending messages and release the callback.
 */
package com.sankuai.waimai.machpro.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sankuai.waimai.daltavo.debug.MPDebugBridge;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerManager {

    /**
     * Static, so every manager shares one timer thread; it is recreated only when missing or dead.
     */
    public static HandlerThread timerThread;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1 && (message.obj instanceof TimerEntry)) {
                // Forwards to the handler given to the constructor when that handler is off main;
                // otherwise to the main handler.
                if (runsOffMain) {
                    callbackHandler.post((TimerEntry) message.obj);
                } else {
                    mainHandler.post((TimerEntry) message.obj);
                }
            }
            // Returning false lets Handler also call its own handleMessage, which the plain
            // Handler leaves empty.
            return false;
        }
    };
    public long timerSeq;
    public ConcurrentHashMap timers;
    public boolean runsOffMain;
    public Handler callbackHandler;
    public Handler timerHandler;

    public TimerManager(Handler handler) {
        startTimerThread();
        this.callbackHandler = handler;
        // Only a non-main looper sets runsOffMain; with the no-arg constructor or a main-looper
        // handler, entries go to main.
        if (handler.getLooper() != Looper.getMainLooper()) {
            this.runsOffMain = true;
        }
    }

    public TimerManager() {
        startTimerThread();
    }

    public final void startTimerThread() {
        if (timerThread == null || !timerThread.isAlive()) {
            timerThread = new HandlerThread("MathPro_Timer");
            timerThread.start();
        }
        // Each manager gets its own handler on the shared thread, so removing callbacks and
        // messages affects only this manager's timers.
        this.timerHandler = new Handler(timerThread.getLooper(), this.callback);
        this.timers = new ConcurrentHashMap();
    }

    public final long schedule(MPJSCallBack callBack, long ms, boolean repeating) {
        // Ids start at 1 and rise with each call; for example, three calls return 1, 2 and 3.
        this.timerSeq += 1;
        long seq = this.timerSeq;
        Message message = this.timerHandler.obtainMessage(1);
        TimerEntry timerEntry = new TimerEntry(callBack, seq, repeating, ms);
        message.obj = timerEntry;
        this.timerHandler.sendMessageDelayed(message, ms);
        // Only a weak reference is kept here; the queued message holds the entry strongly until it
        // is delivered.
        this.timers.put(this.timerSeq, new WeakReference(timerEntry));
        return this.timerSeq;
    }

    public final class TimerEntry implements Runnable {
        public final long timerId;
        public final MPJSCallBack callback;
        public final long interval;
        public final boolean repeating;

        public TimerEntry(MPJSCallBack function, long timerId, boolean repeating, long interval) {
            this.callback = function;
            this.timerId = timerId;
            this.repeating = repeating;
            this.interval = interval;
        }

        @Override
        public void run() {
            // A repeating entry re-arms before its callback is posted, so the next tick is counted
            // from this point; a one-shot entry leaves the map.
            if (repeating) {
                Message message = timerHandler.obtainMessage(1);
                message.obj = this;
                timerHandler.sendMessageDelayed(message, interval);
            } else {
                timers.remove(this.timerId);
            }
            // With no callback or no JS handler nothing is posted, though a repeating entry stays
            // armed.
            if (this.callback == null || this.callback.getJSHandler() == null) {
                return;
            }
            this.callback.getJSHandler().post(new Runnable() {
                @Override
                public void run() {
                    MPDebugBridge.beginTrace("timerCallback");
                    TimerEntry.this.callback.invoke(null);
                    TimerEntry.this.callback.release();
                    MPDebugBridge.endTrace();
                }
            });
        }
    }

    public final void cancelAll() {
        // Drops every pending message on this manager's timer handler, including repeating
        // re-arms.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public final void cancel(long timerId) {
        WeakReference weakReference = (WeakReference) timers.remove(timerId);
        if (weakReference != null) {
            TimerEntry entry = (TimerEntry) weakReference.get();
            if (entry != null) {
                if (entry.callback != null) {
                    entry.callback.release();
                }
                // Using the entry as the token removes messages whose obj is the entry;
                // removeCallbacks on main drops it if it was already forwarded there.
                timerHandler.removeCallbacksAndMessages(entry);
                mainHandler.removeCallbacks(entry);
            }
        }
    }
}
