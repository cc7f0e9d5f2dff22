/*
 * Checks that the token broadcast makes the receiver read the token from PushStorage and pass it
 * to the listeners in PushListenerRegistry. The token is stored before sending because the
 * broadcast itself carries no extras.
 */
package com.sankuai.sailor.infra.middleware.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushStorage;
import com.sankuai.sailor.infra.middleware.push.PushListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenReceiverTest {

    @Test
    public void theTokenBroadcastHandsTheStoredTokenToTheTokenListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // The push service keeps the token it was given, then announces it.
        PushStorage.getStorage(app).putString("pushToken", "token-1");
        List<String> tokens = new ArrayList<>();
        PushListenerRegistry.getInstance().addListener(tokens::add);

        // Robolectric delivers this app-wide broadcast on the main looper, hence the idle that
        // follows.
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one listener call, carrying the stored value.
        assertEquals(Collections.singletonList("token-1"), tokens);
    }
}
