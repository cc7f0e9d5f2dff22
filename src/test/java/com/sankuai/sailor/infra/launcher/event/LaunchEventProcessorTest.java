/*
 * Checks that LaunchEventProcessor holds a task given to runWhenEvent until its event is recorded,
 * and runs a task for an already recorded event without another record. In both cases the task
 * runs once the main looper is idled.
 */
package com.sankuai.sailor.infra.launcher.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchEventProcessorTest {

    @Test
    public void aLaunchStepWaitsForItsEventAndALaterStepRunsAtOnce() {
        LaunchEventProcessor processor = LaunchEventProcessor.getInstance();
        List<String> ran = new ArrayList<>();
        processor.runWhenEvent("launch_event_logan_init", () -> ran.add("waiting"));
        shadowOf(Looper.getMainLooper()).idle();
        // Before recordEvent the task must not run, even after the looper drains.
        assertTrue(ran.isEmpty());

        // What LoganTask records once Logan is set up.
        processor.recordEvent("launch_event_logan_init");
        // Idling here runs the waiting task.
        shadowOf(Looper.getMainLooper()).idle();
        processor.runWhenEvent("launch_event_logan_init", () -> ran.add("late"));
        shadowOf(Looper.getMainLooper()).idle();

        // The order shows the waiting task ran before the late one, and each ran once.
        assertEquals(Arrays.asList("waiting", "late"), ran);
    }
}
