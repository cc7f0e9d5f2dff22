package com.sankuai.waimai.alita.platform;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionReceiverTest {

    @Test
    public void aNewSessionBroadcastBecomesAlitasMsidAndAnEmptyOneIsIgnored() {
        SessionReceiver receiver = new SessionReceiver(AlitaSDKManager.getInstance());

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("new_session", "s_42"));
        assertEquals("s_42", AlitaSDKManager.getMsid());

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("new_session", ""));
        assertEquals("s_42", AlitaSDKManager.getMsid());
    }
}
