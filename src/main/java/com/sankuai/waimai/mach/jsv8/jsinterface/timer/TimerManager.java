package com.sankuai.waimai.mach.jsv8.jsinterface.timer;

import android.os.Looper;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.lifecycle.LifecycleDispatcher;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerManager {
    /**
     * volatile so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    public static volatile TimerManager instance;
    /**
     * Maps Long keys to TimerLifecycleObserver. Being concurrent, it can be iterated while other
     * threads change it, with no ConcurrentModificationException.
     */
    public final ConcurrentHashMap timers;

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public final void releaseTimers(final Mach mach) {
        // A null Mach releases nothing.
        if (mach == null) {
            return;
        }

        Iterator iterator = ((AbstractMap) this.timers).keySet().iterator();
        while (iterator.hasNext()) {
            TimerLifecycleObserver observer = (TimerLifecycleObserver) this.timers.get((Long) iterator.next());
            if (observer != null) {
                if (mach.equals(null)) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        final TimerLifecycleObserver target = observer;
                        TimerLifecycleObserver.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LifecycleDispatcher.getInstance().removeAppListener(target);
                            }
                        });
                    } else {
                        LifecycleDispatcher.getInstance().removeAppListener(observer);
                    }
                }
            }
        }

        return;
    }

    public TimerManager() {
        super();
        this.timers = new ConcurrentHashMap();
    }
}
