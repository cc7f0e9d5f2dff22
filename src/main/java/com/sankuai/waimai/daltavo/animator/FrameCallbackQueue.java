/*
 * Per-instance frame callback queue with the same add, remove and run rules as
 * FrameCallbackManager, plus clearCallbacks to drop everything at once; the list is created on the
 * first addCallback.
 */
package com.sankuai.waimai.daltavo.animator;

import com.daltavo.map.util.ExceptionLogUtil;
import com.sankuai.waimai.daltavo.debug.MPDebugBridge;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrameCallbackQueue {
    public ArrayList<FrameCallback> callbacks;

    public final void removeCallbacks(int id) {
        if (callbacks == null) {
            return;
        }
        Iterator<FrameCallback> it = callbacks.iterator();
        while (it.hasNext()) {
            FrameCallback callback = it.next();
            if (callback.id == id) {
                callback.callback = null;
                it.remove();
            }
        }
    }

    public final void clearCallbacks() {
        if (callbacks != null) {
            for (FrameCallback callback : callbacks) {
                if (callback != null) {
                    // References are nulled before the list is emptied, so these FrameCallback
                    // objects no longer point at their callbacks even if they are held elsewhere.
                    callback.callback = null;
                }
            }
            callbacks.clear();
        }
    }

    public final void runCallbacks() {
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        try {
            // Work on a copy so callbacks may request new frames while running.
            ArrayList<FrameCallback> tempCallbacks = new ArrayList<>(callbacks);
            // Snapshot then clear: callbacks queued while running go into the fresh list for the
            // next pass, and a snapshot entry whose callback reference is null is skipped.
            callbacks.clear();
            for (Iterator<FrameCallback> it = tempCallbacks.iterator(); it.hasNext(); ) {
                FrameCallback callback = it.next();
                if (callback != null && callback.callback != null) {
                    MPDebugBridge.beginTrace("requestAnimationFrame");
                    callback.callback.invoke(null);
                    MPDebugBridge.endTrace();
                }
                // An exception ends the pass, and the remaining snapshot entries are dropped.
                it.remove();
            }
        } catch (Exception e) {
            ExceptionLogUtil.logException(e, new StringBuilder("frameCallback Error\uff1a"));
        }
    }

    public final void addCallback(FrameCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }
}
