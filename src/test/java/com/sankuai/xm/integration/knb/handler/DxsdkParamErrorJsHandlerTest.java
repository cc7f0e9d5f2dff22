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
public class DxsdkParamErrorJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private int errorCode(String method, String args) {
        BaseJsHandler handler = JsHandlerFactory.create(method);
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1).optInt("errorCode");
    }

    @Test
    public void aCallMissingItsArgumentsFailsWithTheParamErrorCode() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        String[] calls = {"dxsdk.init", "dxsdk.loginUid", "dxsdk.sendMessage", "dxsdk.insertLocalMessage",
                "dxsdk.updateLocalMessage", "dxsdk.deleteLocalMessage", "dxsdk.getMessageByUUID", "dxsdk.deleteSession"};
        for (String method : calls) {
            assertEquals(method, 10009, errorCode(method, "{\"text\":\"hi\"}"));
        }
    }
}
