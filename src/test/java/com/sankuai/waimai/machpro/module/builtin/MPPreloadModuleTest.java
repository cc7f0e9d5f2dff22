package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.sankuai.sailor.ability.base.StorageTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.mach.common.MachInitParams;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;
import com.sankuai.waimai.machpro.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.monitor.PerfTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPPreloadModuleTest {

    @Test
    public void aPagePreloadWarmsItsBundleThroughTheIoQueueAndReportsHowItEnded() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch's storage task runs first in the app.
        BaselineState.ensureInitialized();
        new StorageTask().execute(app);
        MPGlobalConfig config = MPGlobalConfig.getInstance();
        config.initPresetBundle("mach_pro_sailor_preload@3.0.0");
        MachInitParams params = new MachInitParams();
        params.context = app;
        BundleManager.getInstance().init(params);
        final List<HashMap> reports = new ArrayList<>();
        MonitorAdapter savedAdapter = config.monitorAdapter;
        MonitorReporter savedReporter = MonitorReporter.instance;
        config.monitorAdapter = new MonitorAdapter() {
            public void reportCustomError(String errLogTag, List throwables, HashMap info) { }
            public void reportCustomMetrics(HashMap points, HashMap info) { reports.add(info); }
            public void reportImageDrawException(String message) { }
            public void reportLogan(int l1Index, String l2Index, String log) { }
            public void reportMetrics(PerfTimer timer) { }
            public void reportFFP(FFPReportListener.IReportEvent event, HashMap params) { }
        };
        MonitorReporter.instance = null;
        try {
            MPPreloadModule module = new MPPreloadModule(new MPContext(app));
            module.preload("mach_pro_sailor_preload", null);
            module.preload("mach_pro_sailor_missing", null);
        } finally {
            config.monitorAdapter = savedAdapter;
            MonitorReporter.instance = savedReporter;
        }

        assertEquals(2, reports.size());
        assertEquals("mach_pro_sailor_preload", reports.get(0).get("bundle_name"));
        assertEquals("0", reports.get(0).get("error_code"));
        assertEquals("10000", reports.get(1).get("error_code"));
    }
}
