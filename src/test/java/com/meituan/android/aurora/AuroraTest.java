/*
 * Checks the startup scheduler's ordering. A task runs after the tasks it names as before-tasks,
 * whatever the registration order. Starting a stage returns only once its anchor task has finished
 * on another thread. Each test uses its own stage number on the shared singleton.
 */
package com.meituan.android.aurora;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuroraTest {

    /**
     * beforeTaskNames lists the tasks that must run first; a null before means the task depends on
     * none.
     */
    private static AuroraUITask task(final String name, final String before, final List<String> log) {
        return new AuroraUITask(name) {
            @Override
            public List<String> beforeTaskNames() {
                return before == null ? Collections.<String>emptyList() : Collections.singletonList(before);
            }

            @Override
            public void execute(Application application) {
                log.add(name);
            }
        };
    }

    @Test
    public void aTaskRunsAfterTheTasksItNamesEvenWhenRegisteredFirst() {
        List<String> log = new ArrayList<>();
        Aurora aurora = Aurora.getInstance();
        // This task is registered ahead of the one it depends on, yet start still runs "first"
        // before "second".
        aurora.registerOnMainProcess(task("second", "first", log), 7);
        aurora.registerOnMainProcess(task("first", null, log), 7);
        aurora.start(7);
        assertEquals(java.util.Arrays.asList("first", "second"), log);
    }

    @Test
    public void theStartOfAStageWaitsForItsAnchorTaskOffTheMainThread() {
        // The list is synchronized because the async task writes to it from another thread.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        Aurora aurora = Aurora.getInstance();
        aurora.registerOnMainProcess(new AuroraAsyncTask("upgrade") {
            @Override
            public boolean isAnchors() {
                // Marking the task as an anchor is what makes start wait for it.
                return true;
            }

            @Override
            public void execute(Application application) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                log.add("upgrade");
            }
        }, 8);
        aurora.start(8);
        // The 100 ms sleep finished before start returned, so the entry is already in the log
        // without any wait.
        assertEquals(Collections.singletonList("upgrade"), log);
    }
}
