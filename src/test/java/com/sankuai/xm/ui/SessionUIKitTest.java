/*
 * Checks that startSession launches the chat page holding the fragment its supplier returns, and
 * that a null session is refused. The page is built from the intent the host records, so no real
 * navigation runs.
 */
package com.sankuai.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.imui.session.SessionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionUIKitTest {

    @Test
    public void startSessionOpensTheChatPageWithTheFragmentOfItsConfig() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionId sessionId = SessionId.obtainWithSid(9L, 0L, 10, (short) 75, (short) 3, "order-1");
        final SessionFragment chatFragment = new SessionFragment();

        // Returns 0 on success. The started intent then builds SessionActivity, whose first
        // fragment must be the instance from the supplier lambda, now bound to sessionId.
        int result = SessionUIKit.getInstance().startSession(host, sessionId, () -> chatFragment, null);

        assertEquals(0, result);
        Intent started = shadowOf(host).getNextStartedActivity();
        SessionActivity page = Robolectric.buildActivity(SessionActivity.class, started).setup().get();
        assertSame(chatFragment, page.getSupportFragmentManager().getFragments().get(0));
        assertEquals(sessionId, chatFragment.getSessionId());
        // A null session id returns -1 instead of launching a page.
        assertEquals(-1, SessionUIKit.getInstance().startSession(host, null, null, null));
    }
}
