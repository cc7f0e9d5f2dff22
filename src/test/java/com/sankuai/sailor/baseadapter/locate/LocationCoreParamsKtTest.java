package com.sankuai.sailor.baseadapter.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCoreParamsKtTest {

    @Test
    public void recordAsksTheAvailabilityCheckAndKeepsNothingWhileCollectionIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        File dir = new File(app.getFilesDir(), "core-params-log");
        Logan.init(app, "test", "device", dir.getPath(), null);
        int before = CoreParamsRecorder.INSTANCE.snapshotRecords().size();

        // No horn config: coreParamCollectData is 0, so the check answers false before it asks
        // for the location permission.
        LocationCoreParamsKt.INSTANCE.record(null, null);

        assertTrue(LoganLines.await(dir, "[LocationCoreParamsKt]\tLocationCoreParamsKt.record enabled is false"));
        assertEquals(before, CoreParamsRecorder.INSTANCE.snapshotRecords().size());
    }
}
