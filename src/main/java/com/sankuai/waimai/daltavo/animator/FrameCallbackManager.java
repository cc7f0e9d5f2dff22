/*
 * Process-wide queue of frame callbacks. addCallback queues one, removeCallbacks drops all with a
 * given id, and runCallbacks runs the queued set once and empties it, so a callback fires in one
 * pass only unless it is added again.
 */
package com.sankuai.waimai.daltavo.animator;

import com.daltavo.map.util.ExceptionLogUtil;
import com.sankuai.waimai.daltavo.debug.MPDebugBridge;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrameCallbackManager {

    public static volatile FrameCallbackManager instance;

    public ArrayList<FrameCallback> callbacks;

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static FrameCallbackManager getInstance() {
        if (instance == null) {
            synchronized (FrameCallbackManager.class) {
                if (instance == null) {
                    instance = new FrameCallbackManager();
                }
            }
        }
        return instance;
    }

    public final void removeCallbacks(int id) {
        if (this.callbacks == null) {
            return;
        }
        Iterator<FrameCallback> it = this.callbacks.iterator();
        while (it.hasNext()) {
            FrameCallback callback = it.next();
            if (callback.id == id) {
                // The callback reference is cleared as well as removed, and every entry with a
                // matching id goes, not only the first.
                callback.callback = null;
                it.remove();
            }
        }

    }

    public final void runCallbacks() {
        if (this.callbacks == null || this.callbacks.isEmpty()) {
            return;
        }
        try {
            // Work on a copy so callbacks may request new frames while running.
            ArrayList<FrameCallback> tempCallbacks = new ArrayList<>(this.callbacks);
            // The live list is cleared before running, so callbacks added during this pass wait
            // for the next one. If a callback throws, the rest of the copy is neither run nor put
            // back.
            this.callbacks.clear();
            for (Iterator<FrameCallback> it = tempCallbacks.iterator(); it.hasNext(); ) {
                FrameCallback callback = it.next();
                if (callback != null && callback.callback != null) {
                    MPDebugBridge.beginTrace("requestAnimationFrame");
                    callback.callback.invoke(null);
                    MPDebugBridge.endTrace();
                }
                it.remove();
            }
        } catch (Exception e) {
            ExceptionLogUtil.logException(e, new StringBuilder("frameCallback Error\uff1a"));
        }

    }

    public final void addCallback(FrameCallback frameCallback) {
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<>();
        }
        this.callbacks.add(frameCallback);
    }
}
