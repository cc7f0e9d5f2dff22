package com.sankuai.waimai.machpro.animator;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame callbacks of one page; runCallbacks runs those registered for the next frame.
 */
public class FrameCallbackManager {
    private final List<Runnable> callbacks = new ArrayList<>();

    public synchronized void addCallback(Runnable callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void runCallbacks() {
        List<Runnable> pending;
        synchronized (this) {
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable callback : pending) {
            callback.run();
        }
    }
}
