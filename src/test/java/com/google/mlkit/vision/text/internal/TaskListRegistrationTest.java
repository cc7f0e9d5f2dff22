/*
 * Checks handing a task list to the startup scheduler for a stage. With the flag false, the tasks
 * wait for that stage to start; with true, they run during the call.
 */
package com.google.mlkit.vision.text.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.aurora.Aurora;
import com.meituan.android.aurora.AuroraTask;
import com.meituan.android.aurora.AuroraUITask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskListRegistrationTest {

    /**
     * Each task logs its name when run, so the log shows which tasks ran and in what order.
     */
    private static AuroraTask task(final String name, final List<String> log) {
        return new AuroraUITask(name) {
            @Override
            public void execute(Application application) {
                log.add(name);
            }
        };
    }

    @Test
    public void aListHandedOverWithoutStartWaitsForTheStageToStart() {
        List<String> log = new ArrayList<>();
        Aurora aurora = Aurora.getInstance();
        e.l(11, Arrays.asList(task("infra", log), task("horn", log)), "main", aurora, false);
        // Nothing has run yet, because stage 11 has not been started.
        assertEquals(0, log.size());
        aurora.start(11);
        // After start, both tasks run in list order.
        assertEquals(Arrays.asList("infra", "horn"), log);
    }

    @Test
    public void aProcessListStartsAtOnce() {
        List<String> log = new ArrayList<>();
        // With the last argument true, the task runs before the call returns, with no start
        // needed.
        e.l(-12, Arrays.asList(task("preload", log)), "main", Aurora.getInstance(), true);
        assertEquals(Arrays.asList("preload"), log);
    }
}
