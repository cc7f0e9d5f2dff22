/*
 * Starts SessionOrientationActivity with a session key and a landscape orientation in its intent,
 * then checks the requested orientation and the session of its first fragment. It types into the
 * first EditText found in the fragment's view and clicks the first Button. It then expects one
 * TextMessage in the fragment's list for the same session, which IMClient keeps as its last local
 * message with status 4.
 */
package com.sankuai.xm.imui.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionOrientationActivityTest {

    @Test
    public void opensTheChatOfItsIntentAndSendsWhatIsTyped() {
        SessionId sessionId = SessionId.obtain(7L, 7L, 1, (short) 1, (short) 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionOrientationActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, sessionId.getKey())
                .putExtra(SessionActivity.EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        SessionOrientationActivity activity = Robolectric.buildActivity(SessionOrientationActivity.class, intent).setup().get();

        // The orientation extra must be applied to the activity itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        SessionFragment fragment = (SessionFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(sessionId, fragment.getSessionId());

        // find searches depth-first, so these are the first EditText and the first Button in
        // layout order. A layout change that puts another one earlier would change what is typed
        // into or clicked.
        find(fragment.getView(), EditText.class).setText("hello");
        find(fragment.getView(), Button.class).performClick();

        assertEquals(1, fragment.getMessageList().size());
        ImMessage sent = fragment.getMessageList().get(0).getMessage();
        assertEquals("hello", ((TextMessage) sent).getText());
        // SessionId.obtain on the sent message must give back the intent's session, which proves
        // the text went to the opened chat.
        assertEquals(sessionId, SessionId.obtain(sent));
        // no IM server in this build: the client keeps it as not sent (4)
        assertEquals(4, sent.getMsgStatus());
        // The sent message is expected to be the last entry of the client's local messages.
        assertEquals(sent, IMClient.getInstance().getLocalMessages().get(IMClient.getInstance().getLocalMessages().size() - 1));
    }

    /**
     * Pre-order, depth-first search: a matching view is returned before its children are looked
     * at, and children are tried in index order. It returns null when nothing below view matches,
     * and the callers then fail with a NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
