/*
 * Checks that, with both report switches on, ABTestReporter.reportLaunchAb logs a record tagged
 * mobile.launch.ABReport. Its optional object carries the test name, strategy key and layer key,
 * and the record is flushed and then awaited by tag.
 */
package com.sankuai.meituan.abtestv2.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.meituan.abtestv2.ABTestReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestLaunchReportTest {

    @Test
    public void withTheLaunchReportSwitchedOnTheStrategyHitIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        ABTestSwitch.apply("{\"enable_report\":true,\"enable_launch_report\":true}");

        // With a null layer key, the record must hold an empty string, as the last assert checks.
        ABTestReporter.reportLaunchAb("home_banner", "exp_b", null);

        Babel.flush();
        JSONObject record = BabelRecords.await(app, r -> "mobile.launch.ABReport".equals(r.optString("tag")));
        JSONObject data = record.getJSONObject("optional");
        assertEquals("home_banner", data.getString("testName"));
        assertEquals("exp_b", data.getString("strategyKey"));
        assertEquals("", data.getString("layerKey"));
    }
}
