/*
 * Checks that an asynchronous object write to a NotifyingCipsStorage is announced to its listeners
 * once, by key, and that reportPageExit then hands the stored page-exit report to its callback.
 * StorageGlobal is initialised with a default config. Its shared task executor is swapped for one
 * that runs tasks on the calling thread, so the write finishes before the report is read. The
 * original executor is restored in a finally block.
 */
package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.mrn.container.PageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyingCipsStorageTest {

    @Test
    public void asyncWriteIsHeardAndPageExitReportReadsItBack() {
        StorageGlobal.init(RuntimeEnvironment.getApplication(), new StorageConfig.StorageConfigBuilder().getConfig());
        TaskExecutor shared = StorageGlobal.strategy;
        // Runnable::run executes each task immediately on this thread, which makes putObjectAsync
        // a synchronous write for the test.
        StorageGlobal.strategy = Runnable::run;
        NotifyingCipsStorage storage = new NotifyingCipsStorage("exit_report_test", StorageScope.DEFAULT, 1);
        final List<String> heard = new ArrayList<>();
        storage.addListener((name, key) -> heard.add(key));
        HashMap<String, HashMap<String, String>> report = new HashMap<>();
        HashMap<String, String> page = new HashMap<>();
        page.put("bundle_name", "rn_order");
        // The report maps a page key to that page's attributes; reportPageExit is expected to hand
        // back the same map unchanged.
        report.put("rn_order_main_1", page);

        final List<Map> read = new ArrayList<>();
        try {
            storage.putObjectAsync("MRNPageExitReport", report, PageRecord.EXIT_REPORT_CONFIG, null);
            storage.reportPageExit(read::add);
        } finally {
            StorageGlobal.strategy = shared;
        }

        // Exactly one key is expected, the report's own key, even though the report holds nested
        // entries.
        assertEquals("[MRNPageExitReport]", heard.toString());
        assertEquals(report, read.get(0));
    }
}
