package com.meituan.snare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.sankuai.waimai.foundation.utils.log.CrashReportTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Handled exceptions reported one after the other are kept, and so uploaded, in the order they
 * were reported, also when they fall in the same millisecond.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandledCrashOrderTest {

    @After
    public void tearDown() throws Exception {
        Field context = ContextProvider.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(ContextProvider.getInstance(), null);
    }

    @Test
    public void reportsOfTheSameMillisecondStayInReportOrder() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().updateContext(app);
        String[] names = {"first", "second", "third"};
        for (String name : names) {
            new CrashReportTask("MainTabActivity", new IllegalStateException(name)).run();
        }

        List<Tombstone> tombstones = TombstoneManager.getInstance().getTombstones();

        assertEquals(3, tombstones.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(names[i], tombstones.get(i).readContent().contains("IllegalStateException: " + names[i]));
        }
    }
}
