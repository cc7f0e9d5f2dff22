package com.dianping.honorpush;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.base.push.pushservice.PushTokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DpHonorMessageServiceTest {

    @Test
    public void aNewHonorTokenIsKeptForChannelTwelve() {
        DpHonorMessageService service = Robolectric.setupService(DpHonorMessageService.class);

        service.onNewToken("honor-token-1");
        service.onNewToken("");

        assertEquals("honor-token-1", PushTokenManager.getToken(12, service));
        assertEquals("", PushTokenManager.getToken(11, service));
    }
}
