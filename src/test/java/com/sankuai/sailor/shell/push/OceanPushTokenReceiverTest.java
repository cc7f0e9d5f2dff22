/*
 * Stores a push token, sends the token broadcast to OceanPushTokenReceiver by explicit component,
 * and then polls the log directory until the receiver's line appears. Logan is initialised into
 * its own files subdirectory so that only those files are scanned. The token is stored under
 * pushToken first because the expected log line ends with it.
 */
package com.sankuai.sailor.shell.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushStorage;
import com.dianping.networklog.Logan;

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
        // Under Robolectric the broadcast is delivered on the main looper, so idling it runs
        // onReceive before polling starts.
        shadowOf(Looper.getMainLooper()).idle();

        // Tag and message are separated by a tab, and the token follows "token" with no space.
        assertTrue(waitForLine(dir, "[BaseOceanPushTokenReceiver]\tBaseOceanPushTokenReceiver onReceive tokenocean-token-1"));
    }

    /**
     * Makes up to 100 passes with 20 ms sleeps, about two seconds in total, reading every file in
     * full on each pass. Returns false if no file ever contains the text.
     */
    private static boolean waitForLine(File dir, String text) throws Exception {
        // Logan writes on its own thread.
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            // listFiles returns null until Logan has created the directory.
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
