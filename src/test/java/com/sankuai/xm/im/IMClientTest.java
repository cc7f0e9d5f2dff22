package com.sankuai.xm.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMClientTest {

    @Test
    public void aLocalMessageReachesTheMainThreadConsumerAndCanBeDeletedOnce() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        final List<Object> delivered = new ArrayList<>();
        TextMessage tip = TextMessage.create("tip");
        tip.setCategory(9);
        IMClient.getInstance().insertLocalMessage(tip, new MainThreadConsumer<Object>() {
            @Override
            public void onValue(Object o) {
                delivered.add(o);
            }
        });
        assertEquals(0, delivered.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        assertSame(tip, delivered.get(0));

        final Object[] found = new Object[1];
        IMClient.getInstance().getMessageByUuid(9, tip.getMsgUuid(), new IMClient.IMCallback<Object>() {
            @Override
            public void onResult(Object result) {
                found[0] = result;
            }
        });
        assertSame(tip, found[0]);

        final List<String> outcomes = new ArrayList<>();
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                outcomes.add("deleted");
            }

            @Override
            public void onFailure(int code, String message) {
                outcomes.add("failed " + code);
            }
        };
        IMClient.getInstance().deleteLocalMessage(tip, callback);
        IMClient.getInstance().deleteLocalMessage(tip, callback);
        assertEquals("deleted", outcomes.get(0));
        assertEquals("failed 10019", outcomes.get(1));
    }

    @Test
    public void aSessionKeyNamesTheSameChatAgain() {
        SessionId id = SessionId.obtainWithSid(42L, 0L, 9, (short) 75, (short) 3, "order_1");
        SessionId back = SessionId.fromKey(id.getKey());
        assertEquals(id, back);
        assertEquals("order_1", back.getSid());
        assertEquals(42L, back.getChatId());
        assertNull(SessionId.fromKey("not a key"));
    }

    @Test
    public void readingAChatMarksOnlyItsUnreadMessagesRead() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        TextMessage first = received(7001L, (short) 31);
        TextMessage second = received(7001L, (short) 31);
        TextMessage other = received(7002L, (short) 31);
        assertEquals(3, IMClient.getInstance().getUnreadCount((short) 31));

        List<ImMessage> read = IMClient.getInstance()
                .readSessions(Collections.singletonList(SessionId.obtain(first)));
        assertEquals(2, read.size());
        assertEquals(9, second.getMsgStatus());
        assertEquals(7, other.getMsgStatus());
        assertEquals(1, IMClient.getInstance().getUnreadCount((short) 31));
    }

    private static TextMessage received(long chatId, short channel) {
        TextMessage message = TextMessage.create("hi");
        message.setChatId(chatId);
        message.setCategory(1);
        message.setChannel(channel);
        message.setMsgStatus(7);
        IMClient.getInstance().insertLocalMessage(message);
        return message;
    }
}
