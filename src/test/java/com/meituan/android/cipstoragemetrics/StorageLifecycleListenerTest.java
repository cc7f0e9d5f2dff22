/*
 * Checks that a StorageLifecycleListener attached to an AppForegroundMonitor counts foreground
 * days in the mtplatform_cipsMetrics storage. The test drives the monitor's activity start and
 * stop callbacks by hand. It then reads active_days and days_since_first_use back from that
 * storage.
 */
package com.meituan.android.cipstoragemetrics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.meituan.Lifecycle.AppForegroundMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageLifecycleListenerTest {

    @Test
    public void eachNewDayInTheForegroundCountsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppForegroundMonitor monitor = new AppForegroundMonitor();
        monitor.addForegroundListener(new StorageLifecycleListener(app));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CipStorage storage = CipStorage.getInstance(app, "mtplatform_cipsMetrics");

        monitor.onActivityStarted(activity);
        monitor.onActivityStopped(activity);
        // A second start on the same day must not raise the count, so active_days stays at 1.
        monitor.onActivityStarted(activity);
        assertEquals(1, storage.getInteger("active_days", -1));

        monitor.onActivityStopped(activity);
        // Moving frequency_timestamp 3 * 24 * 3600 * 1000 = 259200000 ms back makes the next start
        // fall on a new day.
        storage.setLong(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, "frequency_timestamp");
        monitor.onActivityStarted(activity);
        assertEquals(2, storage.getInteger("active_days", -1));
        // days_since_first_use is expected to read 3, the same three-day gap written into
        // frequency_timestamp.
        assertEquals(3L, storage.getLong("days_since_first_use", -1L));
    }
}
