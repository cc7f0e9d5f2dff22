package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReportConfig;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLExceptionModuleTest {

    private static MachMap params(String... keysAndValues) {
        MachMap params = new MachMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void eachCategoryKeysItsReportAndTakesItsDefaultLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        ExceptionReportConfig.getInstance().setEnabled(true);
        MPContext page = new MPContext(app);
        MPBundle bundle = new MPBundle();
        bundle.setBundleName("home");
        page.setBundle(bundle);
        new MPInstance(page).setPageId("p1");
        SLExceptionModule module = new SLExceptionModule(page);

        module.reportBackendException(params("code", "500", "path", "/cart"));
        module.reportCodeTryException(params("message", "npe"));
        module.reportImageException(params("message", "timeout", "path", "x.png", "level", "error"));

        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        List<JSONObject> reports = new ArrayList<>();
        for (int i = 0; i < 500 && reports.size() < 3; i++) {
            Thread.sleep(10);
            reports.clear();
            if (records.exists()) {
                for (String line : Files.readAllLines(records.toPath())) {
                    // only this module's reports: another test's late report may share the file
                    JSONObject record = new JSONObject(line);
                    if ("sailor_exception".equals(record.optString("tag"))) {
                        reports.add(record.getJSONObject("optional"));
                    }
                }
            }
        }
        assertEquals("500_/cart", reports.get(0).getString("secCategory"));
        assertEquals("info", reports.get(0).getString("level"));
        assertEquals("home_npe", reports.get(1).getString("secCategory"));
        assertEquals("warn", reports.get(1).getString("level"));
        assertEquals("timeout_x.png", reports.get(2).getString("secCategory"));
        assertEquals("error", reports.get(2).getString("level"));
        assertEquals("p1", reports.get(2).getString("pageId"));
    }
}
