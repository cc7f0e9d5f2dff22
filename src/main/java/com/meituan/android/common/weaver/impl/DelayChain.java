package com.meituan.android.common.weaver.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Holds events for a fixed delay past their wall-clock creation time, then hands them to the listener in the order they were
 * created. Added events are taken into the queue on the handler's thread.
 */
public class DelayChain {

    public interface Listener {
        void onEventDeadLine(@NonNull WeaverEvent event);
    }

    private final Handler mHandler;
    private final long mDelayMs;
    private final Listener mListener;
    private final List<WeaverEvent> mIncoming = new ArrayList<>();
    private final PriorityQueue<WeaverEvent> mQueue = new PriorityQueue<>(16, new WeaverEventComparator());
    private final Runnable mDeliverTask = () -> a(this);

    public DelayChain(@NonNull Listener listener, long delayMs) {
        this(listener, delayMs, new Handler(Looper.getMainLooper()));
    }

    public DelayChain(@NonNull Listener listener, long delayMs, @NonNull Handler handler) {
        mListener = listener;
        mDelayMs = delayMs;
        mHandler = handler;
    }

    public void add(@NonNull WeaverEvent event) {
        synchronized (mIncoming) {
            mIncoming.add(event);
        }
        mHandler.post(() -> b(this));
    }

    /**
     * Hands every event whose delay has passed to the listener, and waits for the next one.
     */
    static void a(DelayChain chain) {
        long now = System.currentTimeMillis();
        WeaverEvent event;
        while ((event = chain.mQueue.peek()) != null && event.createMs() + chain.mDelayMs <= now) {
            chain.mQueue.poll();
            chain.mListener.onEventDeadLine(event);
        }
        chain.schedule();
    }

    /**
     * Takes the added events into the queue.
     */
    static void b(DelayChain chain) {
        synchronized (chain.mIncoming) {
            chain.mQueue.addAll(chain.mIncoming);
            chain.mIncoming.clear();
        }
        chain.schedule();
    }

    static int c(WeaverEvent first, WeaverEvent second) {
        return Long.compare(first.createMs(), second.createMs());
    }

    private void schedule() {
        mHandler.removeCallbacks(mDeliverTask);
        WeaverEvent head = mQueue.peek();
        if (head != null) {
            long wait = head.createMs() + mDelayMs - System.currentTimeMillis();
            mHandler.postDelayed(mDeliverTask, Math.max(0L, wait));
        }
    }
}
