package com.sankuai.xm.imui.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Leaving a chat takes its page off the IM client: the message listener the page put on its
 * chat's channel goes with it, so later messages no longer reach (and hold) the closed page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionLeaveTest {

    @Test
    public void leavingTheChatRemovesItsMessageListener() throws Exception {
        SessionId chat = SessionId.obtainWithSid(22L, 0L, 9, (short) 73, (short) 1032, "order-22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, chat.getKey());
        Field field = IMClient.class.getDeclaredField("receiveListeners");
        field.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) field.get(IMClient.getInstance());

        ActivityController<SessionActivity> page = Robolectric.buildActivity(SessionActivity.class, intent).setup();
        assertNotNull(listeners.get((short) 1032));
        page.pause().stop().destroy();

        assertNull(listeners.get((short) 1032));
    }
}
