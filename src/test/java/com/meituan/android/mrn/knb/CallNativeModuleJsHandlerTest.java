package com.meituan.android.mrn.knb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.facebook.react.bridge.ReactContext;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallNativeModuleJsHandlerTest {

    private static JsHost hostOf(final Context context) {
        return new JsHost() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public View getWebView() {
                return null;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
            }

            @Override
            public void publish(String event) {
            }
        };
    }

    @Test
    public void anMrnPageCallsAMethodOfItsNativeModuleAndOtherPagesAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLoader2.init(app, null);
        List<JSONObject> results = new ArrayList<>();
        String args = "{\"module\":\"com.facebook.react.uimanager.UIManagerModule\",\"method\":\"getName\"}";

        BaseJsHandler handler = JsHandlerFactory.create("MRN.callNativeModules");
        handler.init(new JsBean("MRN.callNativeModules", args, "1"), hostOf(app), results::add);
        handler.exec();
        handler = JsHandlerFactory.create("MRN.callNativeModules");
        handler.init(new JsBean("MRN.callNativeModules", args, "2"), hostOf(new ReactContext(app)), results::add);
        handler.exec();

        assertEquals("fail", results.get(0).optString("status"));
        assertEquals("not an mrn page", results.get(0).optString("errorMsg"));
        assertEquals("success", results.get(1).optString("status"));
        assertEquals("UIManager", results.get(1).optString("result"));
    }
}
