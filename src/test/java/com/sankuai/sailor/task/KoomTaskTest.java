/*
 * Feeds configuration JSON to KoomTask's callback in sequence and inspects the config held by the
 * Koom instance. A disabled config leaves it unset, the first enabled one installs a config, and a
 * later enabled one changes that same object in place.
 */
package com.sankuai.sailor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.android.common.metricx.koom.KoomConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KoomTaskTest {

    @Test
    public void theFirstEnabledConfigStartsTheMonitorAndLaterOnesChangeItsValues() {
        KoomTask task = new KoomTask();
        KoomTask.KoomConfigCallback callback = new KoomTask.KoomConfigCallback(task);

        callback.onChanged(true, "{\"enable\":false}");
        // With enable set to false, nothing is installed, so getConfig is still null.
        assertNull(Koom.getInstance().getConfig());

        callback.onChanged(true, "{\"enable\":true,\"unrestricted_upload_size_limit\":30,"
                + "\"memory_threshold_dump_enable\":true}");
        KoomConfig config = Koom.getInstance().getConfig();
        assertTrue(config.isEnable());
        assertEquals(30, config.getUnrestrictedUploadSizeLimit());
        assertTrue(config.isMemoryThresholdDumpEnable());

        callback.onChanged(true, "{\"enable\":true}");
        // The same instance remains, so later configs update the installed object rather than
        // replacing it.
        assertSame(config, Koom.getInstance().getConfig());
        // The limit was omitted, so it goes back to 20 instead of keeping the earlier 30; each
        // update resets fields it does not specify.
        assertEquals(20, config.getUnrestrictedUploadSizeLimit());
    }
}
