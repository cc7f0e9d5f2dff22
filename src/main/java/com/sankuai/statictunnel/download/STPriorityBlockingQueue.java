/*
 * Blocking queue that serves tasks from three priority sub-queues before its own FIFO contents.
 * offer adds only to the base queue; poll and take check the high, medium and low sub-queues in
 * that order.
 */
package com.sankuai.statictunnel.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class STPriorityBlockingQueue extends LinkedBlockingQueue {
    public final LinkedBlockingQueue<Runnable> lowPriorityQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Runnable> mediumPriorityQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Runnable> highPriorityQueue = new LinkedBlockingQueue<>();

    @Override
    public final boolean offer(Object object) {
        Runnable runnable = (Runnable) object;
        // Throwing here keeps a PlaceholderTask out of the queue.
        if (runnable instanceof PlaceholderTask){
            // placeholder tasks are rejected with a NullPointerException
            throw new NullPointerException();
        }
        return super.offer(object);
    }

    @Override
    public final Object poll(long timeout, TimeUnit unit) throws InterruptedException {
        // When a sub-queue has an item, one base-queue element is removed and discarded first. The
        // head of the highest non-empty sub-queue is then returned. Each of the two polls can wait
        // up to the full timeout.
        if (!highPriorityQueue.isEmpty()){
            super.poll(timeout, unit);
            return highPriorityQueue.poll(timeout, unit);
        } else if (!mediumPriorityQueue.isEmpty()){
            super.poll(timeout, unit);
            return mediumPriorityQueue.poll(timeout, unit);
        } else if (!lowPriorityQueue.isEmpty()){
            super.poll(timeout, unit);
            return lowPriorityQueue.poll(timeout, unit);
        } else {
            return super.poll(timeout, unit);
        }
    }

    @Override
    public final Object take() throws InterruptedException {
        if (!highPriorityQueue.isEmpty()){
            // Blocks until the base queue has an element, even when a sub-queue already holds one.
            super.take();
            return highPriorityQueue.take();
        } else if (!mediumPriorityQueue.isEmpty()){
            super.take();
            return mediumPriorityQueue.take();
        } else if (!lowPriorityQueue.isEmpty()){
            super.take();
            return lowPriorityQueue.take();
        } else {
            return super.take();
        }
    }
}
