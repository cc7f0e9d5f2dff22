/*
 * Initialises Babel, then passes a low-memory ApplicationExitInfo built through Robolectric to
 * RegularReportController.reportFOOM. It waits for the matching crash record and checks that the
 * record carries the exit's description as details and its pid under optional.
 */
package com.meituan.crashreporter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.ApplicationExitInfo;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegularReportControllerTest {

    @Test
    public void aForegroundOomOfTheLastRunGoesToTheCrashChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        // The pid 77 and description lmk are distinct values, so each can be traced to the record
        // field it lands in. The timestamp is not asserted.
        ApplicationExitInfo info = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_LOW_MEMORY).setPid(77).setTimestamp(4321L)
                .setDescription("lmk").build();

        RegularReportController.getInstance().reportFOOM(info);

        // Both the tag and the foom type must match, so other metrics-crash records written
        // meanwhile are passed over.
        JSONObject record = BabelRecords.await(app, r -> "metrics-crash".equals(r.optString("tag"))
                && "foom".equals(r.optJSONObject("optional").optString("type")));
        assertEquals("lmk", record.getString("details"));
        assertEquals(77, record.getJSONObject("optional").getInt("pid"));
    }
}
