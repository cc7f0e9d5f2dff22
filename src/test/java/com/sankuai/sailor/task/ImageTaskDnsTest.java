package com.sankuai.sailor.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.meituan.android.httpdns.NetworkStateReceiver;
import com.meituan.android.okhttp3dns.OkHttpDns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTaskDnsTest {

    @Test
    public void theImageClientsDnsIsBuiltAndWatchesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // What ImageTask.onExecute gives its OkHttp client when Cronet is off.
        assertNotNull(new OkHttpDns.Builder().build(app));

        boolean watching = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            watching |= wrapper.broadcastReceiver instanceof NetworkStateReceiver
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(watching);
    }
}
