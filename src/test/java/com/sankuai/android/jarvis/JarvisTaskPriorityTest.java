package com.sankuai.android.jarvis;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JarvisTaskPriorityTest {

    @Test
    public void aHighPriorityPoolLeavesTheSharedWorkerAtItsOwnPriority() throws Exception {
        // Jarvis on, with a shared pool of one worker, so both pools' tasks run on one thread.
        JarvisCore core = JarvisCore.getInstance();
        boolean initialized = core.initialized;
        boolean cacheEnabled = core.cacheEnabled;
        JarvisThreadPoolImpl shared = core.threadPool;
        JarvisThreadPoolImpl worker = new JarvisThreadPoolImpl(1, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), 10, new JarvisThreadFactory("J", null),
                new JarvisCore.RejectHandler(), null);
        core.threadPool = worker;
        core.cacheEnabled = true;
        core.initialized = true;
        try {
            JarvisExecutors.createHighPriorityExecutor(1, "snapshot-load-image")
                    .submit(() -> { }).get(5, TimeUnit.SECONDS);
            int priority = JarvisExecutors.createDefaultExecutor("gundam")
                    .submit(() -> Process.getThreadPriority(Process.myTid())).get(5, TimeUnit.SECONDS);
            assertEquals(0, priority);
        } finally {
            core.initialized = initialized;
            core.cacheEnabled = cacheEnabled;
            core.threadPool = shared;
            worker.shutdown();
        }
    }
}
