/*
 * Replaces the queue's idle wait with a selector wait. While a selector is set, the worker blocks
 * in select, and on waking it hands each ready key to its SocketLink before the loop runs the
 * queued tasks. wakeup breaks both kinds of wait.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.TaskQueue;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

/**
 * A task queue whose worker waits on the socket selector once StartTask has opened it, so socket
 * readiness and posted tasks are served by the same thread.
 */
public final class SelectorTaskQueue extends TaskQueue {
    public volatile Selector selector;

    public SelectorTaskQueue(Selector selector) {
        this.selector = selector;
    }

    public final void setSelector(Selector selector) {
        this.selector = selector;
    }

    @Override
    public final void waitFor(long millis) {
        // The selector is read once into a local, so a concurrent setSelector cannot swap it
        // mid-wait; with none set, the plain monitor wait is used.
        final Selector current = selector;
        if (current == null) {
            super.waitFor(millis);
            return;
        }
        synchronized (this) {
            if (!tasks.isEmpty() || quit) {
                return;
            }
        }
        // Selects outside the lock so that post can still take it; a selector wakeup that comes
        // just before select makes that select return at once.
        try {
            current.select(millis);
        } catch (Throwable e) {
            com.sankuai.xm.log.XmLog.error("SelectorTaskQueue::waitFor:: select exception: " + e, e);
            return;
        }
        for (Iterator<SelectionKey> itor = current.selectedKeys().iterator(); itor.hasNext();) {
            SelectionKey key = itor.next();
            // A key left in the selected set would be reported again after the next select.
            itor.remove();
            if (key.isValid() && key.attachment() instanceof SocketLink) {
                ((SocketLink) key.attachment()).onReady(key);
            }
        }
    }

    @Override
    public final void wakeup() {
        final Selector current = selector;
        if (current != null) {
            current.wakeup();
        }
        super.wakeup();
    }
}
