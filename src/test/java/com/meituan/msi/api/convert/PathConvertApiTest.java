/*
 * Checks turning a container URL into a local file path. The helper sends one path through the api
 * and leaves the answer in the shared MsiCall, so each assertion reads the latest conversion.
 */
package com.meituan.msi.api.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathConvertApiTest {

    private final MsiCall calls = new MsiCall();

    private void convert(ContainerContext container, String path) {
        PathConvertParam param = new PathConvertParam();
        param.path = path;
        new PathConvertApi().convertToLocalPath(param, calls.from(container));
    }

    @Test
    public void aContainerPathBecomesAFileInItsDirectoryButMayNotLeaveIt() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        ContainerContext container = MsiCall.container(null, null, null);

        convert(container, "msifile://usr/receipts/8812.png");
        String local = calls.reply.getAsJsonObject("data").get("localPath").getAsString();
        assertTrue(local.startsWith(new File(app.getFilesDir(), "msi").getAbsolutePath()));
        assertTrue(local.endsWith("/usr/receipts/8812.png"));

        // Two .. steps climb out of the msi directory, so this conversion must fail.
        convert(container, "msifile://usr/../../shared_prefs/keys.xml");
        assertTrue(calls.failed);
        // A path with no msifile scheme is refused as well.
        convert(container, "receipts/8812.png");
        assertEquals(Boolean.TRUE, calls.failed);
    }
}
