package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageGoalTaskTest {

    @Test
    public void countsRunsThenForcesTheCleanWhenTheDayRunsOut() {
        Application app = RuntimeEnvironment.getApplication();
        CipsGlobals.appContext = app;
        StorageGoalOpt.settings = new StorageGoalOpt.StorageGoalConfig();
        StorageGoalOpt.goalStatus = 0;
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        try {
            new StorageGoalTask(System.currentTimeMillis(), app, executor).run();
            assertEquals(1, StorageGoalOpt.goalStatus);
            assertFalse(executor.isShutdown());

            // Less than ten minutes of the day since the last metrics time are left.
            new StorageGoalTask(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1), app, executor).run();
            assertEquals(-10, StorageGoalOpt.goalStatus);
            assertTrue(executor.isShutdown());
        } finally {
            executor.shutdownNow();
            StorageGoalOpt.settings = null;
            CipsGlobals.appContext = null;
            StorageGoalOpt.goalStatus = -1;
        }
    }
}
