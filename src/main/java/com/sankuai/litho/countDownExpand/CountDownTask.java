/*
 * Calls update on one count-down view at a fixed interval and reposts itself only while its own
 * key is still in the manager's pendingTasks.
 */
package com.sankuai.litho.countDownExpand;

import java.lang.ref.WeakReference;

public final class CountDownTask implements Runnable {

    public final CountDownManager manager;

    public final WeakReference listenerRef;

    public final int intervalMs;

    @Override
    public final void run() {
        // A collected view removes its own entry and stops. If cancelTasks has already removed the
        // key, the chain ends without another post.
        final CountDownManager.CountDownListener listener = (CountDownManager.CountDownListener) listenerRef.get();
        if (listener == null) {
            manager.pendingTasks.remove(listenerRef);
        } else if (!manager.pendingTasks.containsKey(this.listenerRef)) {
        } else if (manager.pendingTasks.size() == 0) {
        } else {
            listener.update();
            manager.handler.postDelayed(this, intervalMs);
        }
    }

    public CountDownTask(CountDownManager manager, WeakReference listenerRef, int intervalMs) {
        this.manager = manager;
        this.listenerRef = listenerRef;
        this.intervalMs = intervalMs;
    }
}
