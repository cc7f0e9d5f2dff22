/*
 * Runs two kinds of repeating updates on the main thread. One shared tick calls update on every
 * listener registered with addListener every 990 ms; it starts at the first registration and stops
 * when removeListener leaves the list empty. Separately, startCountDown schedules a CountDownTask
 * for each view at that view's own interval. These tasks are kept in pendingTasks under a
 * WeakReference to the view, so that cancelTasks can unschedule them.
 */
package com.sankuai.litho.countDownExpand;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.litho.CountDownLayout;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CountDownManager {

    public final Handler handler;
    public final LinkedList<WeakReference<CountDownListener>> listeners;
    public boolean running;
    /**
     * Prunes cleared references while walking the list, then reposts itself whether or not any
     * listener remains, so only removeListener ends the cycle.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            ListIterator<WeakReference<CountDownListener>> iterator =
                    listeners.listIterator();
            while (iterator.hasNext()) {
                WeakReference<CountDownListener> weakRef = iterator.next();
                if (weakRef != null) {
                    final CountDownListener listener =
                            weakRef.get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.update();
                    }
                }
            }
            handler.postDelayed(this, 990L);
        }
    };
    /**
     * Keys are WeakReference objects, which compare by identity, so a task is found by comparing
     * the referenced view, as cancelTasks does, never by building a new key.
     */
    public final ConcurrentHashMap pendingTasks;

    public static CountDownManager getInstance() {
        return InstanceHolder.instance;
    }

    public final void startCountDown(CountDownLayout view, int interval) {
        // Cancelling first keeps at most one task per view. An interval of 0 or less falls back to
        // 990, so startCountDown(view, 0) first updates the view after 990 ms and then every 990
        // ms.
        this.cancelTasks(view);
        if (interval <= 0) {
            interval = 990;
        }

        WeakReference reference = new WeakReference(view);
        CountDownTask task = new CountDownTask(this, reference, interval);
        pendingTasks.put(reference, task);
        handler.postDelayed(task, (long) interval);
    }

    public final void addListener(CountDownListener listener) {
        if (listener == null) {
        } else {
            // Removing first keeps a single entry per listener and drops any collected ones; the
            // tick is posted only while not running, so repeated adds never schedule it twice.
            this.removeReferences(listener);
            this.listeners.add(new WeakReference(listener));
            if (!this.running) {
                boolean flag = CollectionUtils.isEmpty(this.listeners) ^ true;
                if (flag && !this.running) {
                    this.handler.postDelayed(this.tickRunnable, 990L);
                    this.running = true;
                }
            }
        }
    }

    public final void removeReferences(CountDownListener listener) {
        if (listener == null) {
        } else {
            ListIterator iterator = listeners.listIterator();
            while (iterator.hasNext()) {
                WeakReference weakRef = (WeakReference) iterator.next();
                if (weakRef != null) {
                    CountDownListener array = (CountDownListener) weakRef.get();
                    if (array == null || array == listener) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public final void cancelTasks(CountDownLayout view) {
        Iterator iterator = pendingTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            WeakReference key = (WeakReference) entry.getKey();
            CountDownListener listener;
            if (key != null) {
                listener = (CountDownListener) key.get();
            } else {
                listener = null;
            }
            // A task survives only if its view is still alive and is a different object. Tasks for
            // this view and for collected views are removed from both the handler and the map, so
            // passing a null view clears only the collected ones.
            if (listener != null && listener != view) {
                continue;
            }
            handler.removeCallbacks((Runnable) entry.getValue());
            iterator.remove();
        }
    }

    public final void removeListener(CountDownListener listener) {
        if (listener == null) {
        } else {
            this.removeReferences(listener);
            if (this.running && CollectionUtils.isEmpty(this.listeners)) {
                this.handler.removeCallbacks(this.tickRunnable);
                this.running = false;
            }
        }
    }

    public CountDownManager() {
        super();
        // Every task and tick is posted to the main looper, so update always runs on the main
        // thread, whichever thread calls into the manager.
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new LinkedList<WeakReference<CountDownListener>>();
        this.pendingTasks = new ConcurrentHashMap(8);
    }



    public interface CountDownListener {
        void update();
    }

    public static final class InstanceHolder {
        public static final CountDownManager instance;

        static {
            instance = new CountDownManager();
        }
    }
}
