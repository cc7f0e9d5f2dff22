package com.sankuai.waimai.alita.core.event.autorunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoRunLoopTest {

    @Test
    public void theRunLoopRunsTheBundleEachIntervalUntilStopped() {
        final List<Exception> failures = new ArrayList<>();
        AutoRunManager manager = new AutoRunManager("bundle_home");
        manager.autoRunCallback = new AlitaAutoRunManager.AutoRunCallback() {
            @Override
            public void onRunSuccess(String script, AlitaJSValue value) {
            }

            @Override
            public void onRunFailed(Exception e) {
                failures.add(e);
            }
        };
        RepeatController loop = new RepeatController(1000,
                new AutoRunManager.TaskHandler(Looper.getMainLooper()), new AutoRunTask(manager));

        loop.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, failures.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(2, failures.size());
        assertTrue(failures.get(0).getMessage().contains("bundle_home"));

        loop.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, failures.size());
    }
}
