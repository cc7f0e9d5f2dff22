package com.sankuai.sailor.oversea.im.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.oversea.im.ui.view.IMSessionFragment;
import com.sankuai.xm.imui.session.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat page as the common-info answer opens it: a typed message joins the list, failed while offline; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ImChatSendTest {

    @Test
    public void typedMessageIsListedFailedOfflineAndEmptyIsRefused() {
        // The chat comes to the launched app (its texts need the launch's compass and i18n set-up).
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        ImSessionManager manager = ImSessionManager.getInstance();
        BaseResponse response = new BaseResponse();
        manager.openChatView(null, manager.createSessionId(44L, "33"), response, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SessionActivity page = Robolectric.buildActivity(SessionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IMSessionFragment chat = (IMSessionFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);

        EditText input = find(chat.getView(), EditText.class);
        ListView list = find(chat.getView(), ListView.class);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(0, list.getAdapter().getCount());
        input.setText("Hello");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(4, chat.getMessageList().get(0).getMsgStatus());
        assertTrue(input.getText().toString().isEmpty());
    }

    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
