package com.sankuai.statictunnel.download;

/**
 * Marker task recognised by {@link STPriorityBlockingQueue}; running it always fails.
 */
public final class PlaceholderTask implements Runnable {

    @Override
    public void run() {
        // Escapes the executor's worker, which ends that worker thread.
        throw new NullPointerException();
    }
}
