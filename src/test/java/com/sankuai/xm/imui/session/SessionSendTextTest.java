package com.sankuai.xm.imui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.sankuai.xm.im.session.SessionId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A text sent from an order's chat (a chat with a sid, as the app's IM opens it) is kept for that
 * chat: left and opened again, the chat still shows it, with its failed state (no IM server). The
 * chat's input offers the keyboard its send key (no newline key), and Enter sends the typed text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionSendTextTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSentTextStaysInItsOrderChat() {
        SessionId chat = SessionId.obtainWithSid(21L, 0L, 9, (short) 73, (short) 1031, "order-21");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, chat.getKey());
        ActivityController<SessionActivity> page = Robolectric.buildActivity(SessionActivity.class, intent).setup();
        View chatView = page.get().getSupportFragmentManager().getFragments().get(0).getView();
        find(chatView, EditText.class).setText("Please leave it at the door");
        find(chatView, Button.class).performClick();
        page.pause().stop().destroy();

        SessionActivity again = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        SessionFragment reopened = (SessionFragment) again.getSupportFragmentManager().getFragments().get(0);

        assertEquals(1, reopened.getMessageList().size());
        assertEquals("Please leave it at the door", reopened.getMessageList().get(0).getMessage().getPreviewText());
        assertEquals(4, reopened.getMessageList().get(0).getMsgStatus());
    }

    @Test
    public void theEnterKeySendsTheTypedText() {
        SessionId chat = SessionId.obtainWithSid(23L, 0L, 9, (short) 73, (short) 1031, "order-23");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, chat.getKey());
        SessionActivity page = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        SessionFragment fragment = (SessionFragment) page.getSupportFragmentManager().getFragments().get(0);
        EditText input = find(fragment.getView(), EditText.class);

        EditorInfo info = new EditorInfo();
        input.onCreateInputConnection(info);
        assertFalse((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0);

        input.requestFocus();
        input.setText("Ring twice");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        assertEquals("", input.getText().toString());
        assertEquals(1, fragment.getMessageList().size());
        assertEquals("Ring twice", fragment.getMessageList().get(0).getMessage().getPreviewText());
    }
}
