package com.sankuai.sailor.shell.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushStorage;
import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OceanPushTokenReceiverTest {

    @Test
    public void theTokenBroadcastWritesTheStoredTokenToTheLocalLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "ocean-token-log");
        Logan.init(app, "test", "device", dir.getPath(), null);
        PushStorage.getStorage(app).putString("pushToken", "ocean-token-1");

        // The manifest declares the receiver without a filter: the push service addresses it by name.
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN")
                .setComponent(new ComponentName(app, OceanPushTokenReceiver.class));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LoganLines.await(dir, "[BaseOceanPushTokenReceiver]\tBaseOceanPushTokenReceiver onReceive tokenocean-token-1"));
    }
}
