/*
 * Checks that a log line from a page reaches the monitor's log-reporting hook exactly once, with
 * its text unchanged, a first-level index of 1 and a fixed custom second-level tag. A recording
 * monitor is installed in the global config for the call. It is removed in a finally block so it
 * cannot leak into other tests.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;
import com.sankuai.waimai.machpro.monitor.PerfTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPLoganModuleTest {

    @Test
    public void aPagesLogLineGoesToTheCustomLoganChannelUnchanged() {
        final List<String> written = new ArrayList<>();
        // Every other report hook is left empty; only reportLogan records anything, written as
        // index|tag|text.
        MPGlobalConfig.getInstance().setMonitor(new MonitorAdapter() {
            @Override
            public void reportCustomError(String errLogTag, List throwables, HashMap info) {
            }

            @Override
            public void reportCustomMetrics(HashMap points, HashMap info) {
            }

            @Override
            public void reportImageDrawException(String message) {
            }

            @Override
            public void reportLogan(int l1Index, String l2Index, String log) {
                written.add(l1Index + "|" + l2Index + "|" + log);
            }

            @Override
            public void reportMetrics(PerfTimer timer) {
            }

            @Override
            public void reportFFP(FFPReportListener.IReportEvent event, HashMap params) {
            }
        });
        try {
            new MPLoganModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get())).log("cart opened");
        } finally {
            // Cleared even if log throws, because the monitor lives in the shared global config.
            MPGlobalConfig.getInstance().setMonitor(null);
        }
        // Exactly one write: the module must not report the same line twice.
        assertEquals(1, written.size());
        assertEquals("1|daltavo_log_custom|cart opened", written.get(0));
    }
}
