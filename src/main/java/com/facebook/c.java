package com.facebook;

import com.sankuai.waimai.mach.jsv8.jsinterface.timer.TimerLifecycleObserver;
import com.sankuai.waimai.mach.lifecycle.LifecycleDispatcher;

/**
 * A posted step that the minified build put under this Facebook name; its kind says what it does:
 * 1 takes a Mach timer's observer off the dispatcher's app listeners, on the main thread, as its
 * callers do at once when they already are on it.
 */
public final class c implements Runnable {
    public final TimerLifecycleObserver target;
    public final int kind;

    public c(TimerLifecycleObserver target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                LifecycleDispatcher.getInstance().removeAppListener(target);
                return;
            default:
                throw new IllegalStateException("no step of kind " + kind);
        }
    }
}
