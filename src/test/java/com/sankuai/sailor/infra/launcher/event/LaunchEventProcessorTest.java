package com.sankuai.sailor.infra.launcher.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchEventProcessorTest {

    @Test
    public void aListenerWaitsForItsEventAndALateOneRunsAtOnce() {
        LaunchEventProcessor processor = new LaunchEventProcessor();
        List<String> ran = new ArrayList<>();
        processor.runWhenEvent("launch_event_retrofit_init", () -> ran.add("early"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ran.size());

        processor.recordEvent("launch_event_retrofit_init");
        processor.runWhenEvent("launch_event_retrofit_init", () -> ran.add("late"));
        processor.runWhenEvent("launch_event_logan_init", () -> ran.add("other"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ran.size());
        assertEquals(true, ran.contains("early") && ran.contains("late"));
    }
}
