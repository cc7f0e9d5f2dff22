package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReportConfig;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLExceptionApiTest {

    @Test
    public void aScriptExceptionIsKeyedByItsPageAndAVideoOneByItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        ExceptionReportConfig.getInstance().setEnabled(true);
        ApiRequest<Object> request = new ApiRequest<>();
        request.setReferrer("ksi://cart");
        SLExceptionApi api = new SLExceptionApi();
        HashMap<String, Object> npe = new HashMap<>();
        npe.put("message", "npe");
        HashMap<String, Object> stall = new HashMap<>();
        stall.put("message", "stall");
        stall.put("path", "intro.mp4");

        api.reportCodeTryException(npe, new KsiApiContext(null, request, new MsiCall()));
        api.reportVideoException(stall, new KsiApiContext(null, request, new MsiCall()));

        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        List<JSONObject> reports = new ArrayList<>();
        for (int i = 0; i < 500 && reports.size() < 2; i++) {
            Thread.sleep(10);
            reports.clear();
            if (records.exists()) {
                // Records that earlier tests queued may be flushed into this file too.
                for (String line : Files.readAllLines(records.toPath())) {
                    JSONObject optional = new JSONObject(line).optJSONObject("optional");
                    if (optional != null && optional.has("secCategory")) {
                        reports.add(optional);
                    }
                }
            }
        }
        assertEquals("ksi://cart_npe", reports.get(0).getString("secCategory"));
        assertEquals("warn", reports.get(0).getString("level"));
        assertEquals("stall_intro.mp4", reports.get(1).getString("secCategory"));
        assertEquals("info", reports.get(1).getString("level"));
    }
}
