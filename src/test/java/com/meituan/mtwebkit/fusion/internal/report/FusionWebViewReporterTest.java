package com.meituan.mtwebkit.fusion.internal.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionWebViewReporterTest {

    @Test
    public void anHttpErrorIsReportedWhenTheConfigSamplesEveryEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        Horn.debug(app, "mtwebview_config", true);
        CipStorage.getInstance(app, 2, "HORN_DEBUG").setString("mtwebview_config", "{\"reportSampleThreshold\":9999}");
        FusionWebViewReporter reporter = new FusionWebViewReporter();
        reporter.setWebViewType("system");

        reporter.onHttpError(Uri.parse("https://shop.example/menu"), 502);
        Babel.flush();

        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        for (int i = 0; i < 500 && !records.exists(); i++) {
            Thread.sleep(10);
        }
        List<String> lines = Files.readAllLines(records.toPath());
        JSONObject record = new JSONObject(lines.get(0));
        assertEquals("FusionWebViewHttpError", record.getString("tag"));
        assertEquals(502, record.getJSONObject("optional").getInt("FusionWebViewHttpErrorCode"));
    }
}
