package com.sankuai.xm.integration.knb.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.IMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxsdkJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private JSONObject call(BaseJsHandler handler, String method, String args) {
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    @Test
    public void aPageKeepsFindsAndDeletesALocalMessageOfItsChat() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        JSONObject kept = call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"chatId\":42,\"category\":2,\"text\":\"rider is near\",\"extension\":\"x\"}")
                .getJSONObject("message");
        assertEquals(42, kept.getLong("chatId"));
        String uuid = kept.getString("msgUuid");

        JSONObject found = call(new GetMessageByUUIDJsHandler(), "dxsdk.getMessageByUUID",
                "{\"msgUuid\":\"" + uuid + "\",\"category\":2}");
        assertEquals("x", found.getJSONObject("message").getString("extension"));
        assertEquals("fail", call(new GetMessageByUUIDJsHandler(), "dxsdk.getMessageByUUID",
                "{\"msgUuid\":\"" + uuid + "\",\"category\":1}").getString("status"));

        String delete = "{\"msgUuid\":\"" + uuid + "\"}";
        assertEquals("success", call(new DeleteLocalMsgJsHandler(), "dxsdk.deleteLocalMessage", delete).getString("status"));
        assertEquals(10019, call(new DeleteLocalMsgJsHandler(), "dxsdk.deleteLocalMessage", delete).getInt("errorCode"));
    }

    private JSONObject sessionOfChat(long chatId) throws Exception {
        JSONArray sessions = call(new GetSessionsJsHandler(), "dxsdk.getSessions", "{}").getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            if (sessions.getJSONObject(i).getLong("chatId") == chatId) {
                return sessions.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void eachChatIsListedWithItsLatestMessageUntilItIsDeleted() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String chat = "{\"chatId\":51,\"category\":2,\"text\":\"";
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", chat + "order placed\"}");
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", chat + "order on its way\"}");
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", "{\"chatId\":52,\"category\":2,\"text\":\"hi\"}");

        JSONObject session = sessionOfChat(51);
        assertEquals(session.getJSONObject("lastMessage").getString("msgUuid"),
                results.get(1).getJSONObject("message").getString("msgUuid"));
        assertEquals(2, call(new DeleteSessionJsHandler(), "dxsdk.deleteSession", "{\"chatId\":51,\"category\":2}").getInt("count"));
        assertNull(sessionOfChat(51));
        assertNotNull(sessionOfChat(52));
    }

    @Test
    public void aPageSignsInByUidAndTheSignInCanBeCancelled() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        assertEquals("fail", call(new LoginByUidJsHandler(), "dxsdk.loginByUid", "{\"uid\":8001}").optString("status"));
        call(new LoginByUidJsHandler(), "dxsdk.loginByUid", "{\"uid\":8001,\"token\":\"t0k\"}");
        assertEquals(8001, call(new GetMyUidJsHandler(), "dxsdk.getMyDXUid", "{}").optLong("uid"));
        assertEquals(false, call(new IsLoginJsHandler(), "dxsdk.isLogin", "{}").optBoolean("isLogin", true));
        assertEquals("success", call(new CancelLoginJsHandler(), "dxsdk.loginCancel", "{}").optString("status"));
        assertNull(IMClient.getInstance().getLoginClient().getToken());
    }

    @Test
    public void aMessageWithoutAChatIsRefused() {
        assertEquals("fail", call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"category\":2,\"text\":\"hi\"}").optString("status"));
    }
}
