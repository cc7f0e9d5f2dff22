package com.sankuai.sailor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.meituan.android.httpdns.NetworkStateReceiver;
import com.meituan.android.okhttp3dns.OkHttpDns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTaskDnsTest {

    @Test
    public void theImageClientsDnsIsBuiltAndWatchesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        int listening = NetworkStateReceiver.listeners.size();
        // What ImageTask.onExecute gives its OkHttp client when Cronet is off.
        assertNotNull(new OkHttpDns.Builder().build(app));

        // The receiver is registered once per process, on the first app that builds a DNS; each
        // DNS core listens to it.
        assertNotNull(NetworkStateReceiver.receiver);
        assertEquals(listening + 1, NetworkStateReceiver.listeners.size());
    }
}
