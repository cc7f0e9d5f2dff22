package com.sankuai.sailor.infra.base.monitor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dianping.monitor.impl.MetricRecorder;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.infra.commons.system.LaunchModeTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class WarmStartLaunchTypeTest {

    @Test
    public void anIconTapAfterTheLastPageClosedReportsAWarmStartFromTheLauncher() {
        // pages that earlier tests in this JVM left open
        LaunchModeTracker.aliveActivities = 0;
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class, icon).setup();
        first.pause().stop().restart().resume();
        assertEquals("hot", tags().tags.get("slLaunchType"));
        // back out of the last page; the process stays
        first.pause().stop().destroy();

        Robolectric.buildActivity(Activity.class, icon).setup();
        MetricRecorder recorder = tags();
        assertEquals("warm", recorder.tags.get("slLaunchType"));
        assertEquals("launcher", recorder.tags.get("slLaunchSource"));
    }

    private static MetricRecorder tags() {
        MetricRecorder recorder = new MetricRecorder(RuntimeEnvironment.getApplication(), 1, "");
        new SailorMonitorReporter(RuntimeEnvironment.getApplication(), 1).addCommonTags("home", recorder);
        return recorder;
    }
}
