// Stands in for the Kwai VOD player's PrefetchManager (com.kwai.video.waynevod, not served by
// Maven): it records the prefetch tasks it is given and whether they are paused. This host has no
// download engine, so no task is ever started: addTask answers -1 (not started).
package com.kwai.video.waynevod.prefetch;

import java.util.ArrayList;
import java.util.List;

public final class PrefetchManager {
    private static final PrefetchManager INSTANCE = new PrefetchManager();
    private final List<BasePrefetchModel> tasks = new ArrayList<>();
    private boolean paused;

    private PrefetchManager() {
    }

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    public synchronized int addTask(BasePrefetchModel model) {
        tasks.add(model);
        return -1;
    }

    public synchronized void removeTask(BasePrefetchModel model) {
        tasks.remove(model);
    }

    public synchronized void removeAll() {
        tasks.clear();
    }

    public synchronized void pauseAllTasks() {
        paused = true;
    }

    public synchronized void resumeAllTasks() {
        paused = false;
    }
}
