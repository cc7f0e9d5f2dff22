/*
 * Sets up reporting with a debug config whose reportSampleThreshold of 9999 the test treats as
 * sampling every event. It then reports an HTTP 502 for a page URL. It waits for a record tagged
 * FusionWebViewHttpError and checks that the record holds that code under its optional fields.
 */
package com.meituan.mtwebkit.fusion.internal.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionWebViewReporterTest {

    @Test
    public void anHttpErrorIsReportedWhenTheConfigSamplesEveryEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        Horn.debug(app, "mtwebview_config", true);
        // The store key matches the one given to Horn.debug just above, and the JSON sets only the
        // threshold.
        CipStorage.getInstance(app, 2, "HORN_DEBUG").setString("mtwebview_config", "{\"reportSampleThreshold\":9999}");
        FusionWebViewReporter reporter = new FusionWebViewReporter();
        reporter.setWebViewType("system");

        reporter.onHttpError(Uri.parse("https://shop.example/menu"), 502);
        // flush runs before waiting so that the record can be written out; await then picks the
        // first record with the matching tag.
        Babel.flush();

        JSONObject record = BabelRecords.await(app, r -> "FusionWebViewHttpError".equals(r.optString("tag")));
        assertEquals("FusionWebViewHttpError", record.getString("tag"));
        assertEquals(502, record.getJSONObject("optional").getInt("FusionWebViewHttpErrorCode"));
    }
}
