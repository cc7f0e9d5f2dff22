package com.meituan.msi.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProviderClient;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MSIIPCMainContentProviderTest {

    @Test
    public void theProviderAtTheAuthorityMsiNamesAnswersItsServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        MsiIpcInitializer.init(app);
        String authority = app.getPackageName() + ".MSIIPCMainContentProvider";

        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority)) {
            MSIIPCMainContentProvider provider = (MSIIPCMainContentProvider) client.getLocalContentProvider();
            assertEquals("msi_" + app.getPackageName(), provider.getServiceName());
        }
        // It holds no table.
        assertNull(app.getContentResolver().query(Uri.parse("content://" + authority + "/x"), null, null, null, null));
    }
}
