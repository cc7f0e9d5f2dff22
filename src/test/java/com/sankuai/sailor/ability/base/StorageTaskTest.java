package com.sankuai.sailor.ability.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.facebook.react.o;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstoragemetrics.StorageMetricsReporter;
import com.sankuai.sailor.SailorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class StorageTaskTest {

    @Test
    public void theTaskSetsUpTheStorageReportWithItsDefaultThresholds() {
        Application app = RuntimeEnvironment.getApplication();
        new StorageTask().execute(app);

        assertNotNull(StorageMetricsReporter.metricsStorage);
        boolean lfls = CIPSStrategy.isLowFreqLowStorageUser();
        assertEquals(lfls ? 500.0 : 1228.8, o.c, 0.0);
        assertEquals(lfls ? 10.0 : 20.0, o.d, 0.0);
    }
}
