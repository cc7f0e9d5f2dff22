package com.sankuai.sailor.baseadapter.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

        assertTrue(waitForLine(dir, "[LocationCoreParamsKt]\tLocationCoreParamsKt.record enabled is false"));
        assertEquals(before, CoreParamsRecorder.INSTANCE.snapshotRecords().size());
    }

    private static boolean waitForLine(File dir, String text) throws Exception {
        // Logan writes on its own thread.
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
