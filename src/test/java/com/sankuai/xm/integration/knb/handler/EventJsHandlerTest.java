package com.sankuai.xm.integration.knb.handler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.xm.im.IMClient;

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
public class EventJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private JSONObject call(BaseJsHandler handler, String method, String args) {
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    @Test
    public void aPageGetsTheConnectionsStatusWhileItsEventIsRegistered() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        List<String> statuses = new ArrayList<>();
        PublishCenter.Subscriber page = (action, data) -> statuses.add(data.optString("status"));
        PublishCenter.getInstance().subscribe("dxsdk.connectStatus", page);

        call(new RegisterEventJsHandler(), "dxsdk.registerEvent", "{\"type\":\"connectStatus\"}");
        IMClient.getInstance().connect(7L, "token");
        assertEquals(1, statuses.size());

        String args = "{\"type\":\"connectStatus\"}";
        assertEquals("success", call(new UnregisterEventJsHandler(), "dxsdk.unregisterEvent", args).getString("status"));
        IMClient.getInstance().connect(7L, "token");
        assertEquals(1, statuses.size());
        assertEquals(10009, call(new UnregisterEventJsHandler(), "dxsdk.unregisterEvent", args).getInt("errorCode"));
        PublishCenter.getInstance().unsubscribe("dxsdk.connectStatus", page);
    }
}
