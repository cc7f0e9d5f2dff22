/*
 * Drives the custom speed metric of SpeedMeterMsi through start, step and report for one
 * identifier and reads each outcome from the shared MsiCall. A start with a zero start time fails,
 * while a valid start creates an entry in speedTasks keyed by the identifier. A report before any
 * step fails and keeps that entry. After a step the report succeeds, removes the entry and emits a
 * Babel record tagged with the identifier.
 */
package com.sankuai.meituan.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.msi.MsiCall;
import com.meituan.msi.bean.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedMeterMsiTest {

    private final SpeedMeterMsi api = new SpeedMeterMsi();
    /**
     * Every call answers through this one MsiCall, and failed is read right after each call, so
     * each assertion checks that call's answer.
     */
    private final MsiCall answers = new MsiCall();

    private ApiCallback callback() {
        return answers.from(MsiCall.container(null, null, null));
    }

    /**
     * Later calls pass 0 for startTime. The report with 0 succeeds once a step is marked, so the
     * zero matters only to the start call.
     */
    private static SpeedParams params(String identifier, long startTime, String stepName) {
        SpeedParams params = new SpeedParams();
        params.identifier = identifier;
        params.startTime = startTime;
        params.stepName = stepName;
        return params;
    }

    @Test
    public void aPageTimesItsStepsAndReportsOnlyOnceAStepWasMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        api.metricsCustomSpeedStart(params("menu", 0, null), callback());
        assertTrue(answers.failed);

        api.metricsCustomSpeedStart(params("menu", System.currentTimeMillis(), null), callback());
        assertFalse(answers.failed);
        // No step has been marked yet, so the report fails and the task stays in speedTasks for a
        // later report.
        api.metricsCustomSpeedReport(params("menu", 0, null), callback());
        assertTrue(answers.failed);
        assertTrue(api.speedTasks.containsKey("menu"));

        // Marking firstPaint is what lets the next report succeed and clear the task.
        api.metricsCustomSpeedStep(params("menu", 0, "firstPaint"), callback());
        api.metricsCustomSpeedReport(params("menu", 0, null), callback());
        assertFalse(answers.failed);
        assertFalse(api.speedTasks.containsKey("menu"));
        assertEquals("menu", BabelRecords.await(app, r -> "menu".equals(r.optString("tag"))).getString("tag"));
    }
}
