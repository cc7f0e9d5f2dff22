/*
 * Registers a callback on MetricsAnrManager that keeps each call's time, detection type and state.
 * It then passes an ANR ApplicationExitInfo built by Robolectric to uploadAnrFromExitInfo. The
 * callback must already have fired exactly once when that call returns, with the exit's timestamp,
 * EXIT_INFO and the exit's pid in the state JSON.
 */
package com.meituan.metrics.laggy.anr;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.ApplicationExitInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricsAnrManagerTest {

    @Test
    public void anAnrOfTheLastRunReachesTheCallbacksAsAnExitInfoAnr() {
        List<Object[]> heard = new ArrayList<>();
        MetricsAnrManager manager = MetricsAnrManager.getInstance();
        // Only anrTime, detectType and state are kept. anrType and stacks are not checked.
        manager.registerCallback((anrTime, anrType, stacks, detectType, state) ->
                heard.add(new Object[]{anrTime, detectType, state}));
        ApplicationExitInfo info = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_ANR).setPid(42).setTimestamp(1234L)
                .setDescription("Input dispatching timed out").build();

        manager.uploadAnrFromExitInfo(info);

        assertEquals(1, heard.size());
        assertEquals(1234L, heard.get(0)[0]);
        assertEquals(AnrCallback.ANR_DETECT_TYPE.EXIT_INFO, heard.get(0)[1]);
        assertEquals(42, ((JSONObject) heard.get(0)[2]).optInt("pid"));
    }
}
