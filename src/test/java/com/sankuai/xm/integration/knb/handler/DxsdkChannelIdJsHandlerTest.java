package com.sankuai.xm.integration.knb.handler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxsdkChannelIdJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private JSONObject call(String method, String args) {
        BaseJsHandler handler = JsHandlerFactory.create(method);
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    private static void keepUnread(long chatId, short channel) {
        ImMessage message = new ImMessage(1);
        message.setChatId(chatId);
        message.setCategory(1);
        message.setChannel(channel);
        message.setMsgStatus(7);
        IMClient.getInstance().insertLocalMessage(message);
    }

    @Test
    public void aPagesChannelIdReachesThatChannel() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        keepUnread(301, (short) 3);
        keepUnread(302, (short) 5);
        assertEquals(1, call("dxsdk.getSessionListUnreadCount", "{\"channelId\":3}").getInt("unreadCount"));

        call("dxsdk.enterSession", "{\"chatId\":301,\"category\":1,\"channelId\":3}");
        assertEquals(3, IMClient.getInstance().getSessionManager().getCurrentSession().getChannel());
        call("dxsdk.leaveSession", "{\"chatId\":301,\"category\":1,\"channelId\":3}");

        call("dxsdk.registerDXSDKEvent", "{\"type\":\"receiveMessage\",\"channelId\":3}");
        call("dxsdk.registerDXSDKEvent", "{\"type\":\"receiveMessage\",\"channelId\":5}");
        String unregister = "{\"type\":\"receiveMessage\",\"channelId\":";
        assertEquals("success", call("dxsdk.unregisterDXSDKEvent", unregister + "5}").getString("status"));
        assertEquals("success", call("dxsdk.unregisterDXSDKEvent", unregister + "3}").getString("status"));
    }
}
