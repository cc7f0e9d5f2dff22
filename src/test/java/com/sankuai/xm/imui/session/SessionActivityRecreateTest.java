package com.sankuai.xm.imui.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.session.SessionId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The chat page recreated after a configuration change: the restored chat fragment's view is
 * back in the page's window, in the container it was put in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionActivityRecreateTest {

    @Test
    public void theRecreatedPageShowsItsChat() {
        SessionId sessionId = SessionId.obtain(7L, 7L, 1, (short) 1, (short) 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionOrientationActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, sessionId.getKey());
        ActivityController<SessionOrientationActivity> controller =
                Robolectric.buildActivity(SessionOrientationActivity.class, intent).setup();

        controller.recreate();

        SessionOrientationActivity page = controller.get();
        SessionFragment chat = (SessionFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(chat.getView().getParent());
        assertSame(page.getWindow().getDecorView(), chat.getView().getRootView());
    }
}
