/*
 * Checks that JarvisExecutors.createExecutor, before any init, returns a ThreadPoolExecutor capped
 * at the given size. A submitted task returns its own thread name, which must contain the name
 * passed in.
 */
package com.sankuai.android.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JarvisExecutorsTest {

    @Test
    public void beforeInitAPoolRunsItsTasksOnNamedThreads() throws Exception {
        ExecutorService executor = JarvisExecutors.createExecutor(2, "jarvis-test");
        assertTrue(executor instanceof ThreadPoolExecutor);
        assertEquals(2, ((ThreadPoolExecutor) executor).getMaximumPoolSize());
        // The task reports the name of the pool thread that ran it.
        Future<String> name = executor.submit(() -> Thread.currentThread().getName());
        assertTrue(name.get(5, TimeUnit.SECONDS).contains("jarvis-test"));
        // Shut down so the pool's threads do not outlive the test.
        executor.shutdown();
    }
}
