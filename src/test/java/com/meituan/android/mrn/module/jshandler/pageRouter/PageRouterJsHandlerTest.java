package com.meituan.android.mrn.module.jshandler.pageRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRouterJsHandlerTest {

    static final class Host implements JsHost {
        final Activity activity;
        Intent started;
        int requestCode;

        Host(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public Context getContext() {
            return activity;
        }

        public String getUrl() {
            return "";
        }

        public View getWebView() {
            return null;
        }

        public void startActivityForResult(Intent intent, int requestCode) {
            this.started = intent;
            this.requestCode = requestCode;
        }

        public void publish(String event) {
        }
    }

    @Test
    public void closePageFinishesTheCallingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        PageCloseJsHandler handler = new PageCloseJsHandler();
        handler.init(new JsBean("MRN.closePage", "{}", "1"), new Host(activity), results::add);

        handler.exec();

        assertTrue(activity.isFinishing());
        assertEquals("success", results.get(0).optString("status"));
    }

    @Test
    public void openPageStartsTheUrlAndHandsBackItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host(activity);
        List<JSONObject> results = new ArrayList<>();
        OpenUrlWithResultCustomHandler handler = new OpenUrlWithResultCustomHandler();
        handler.init(new JsBean("MRN.openPage", "{\"url\":\"app://order/detail\"}", "2"), host, results::add);

        handler.exec();
        handler.onActivityResult(host.requestCode, Activity.RESULT_OK, new Intent().putExtra("orderId", "42"));

        assertEquals("app://order/detail", host.started.getDataString());
        assertEquals(activity.getPackageName(), host.started.getPackage());
        JSONObject result = results.get(0);
        assertEquals(Activity.RESULT_OK, result.optInt("resultCode"));
        assertEquals("42", result.optJSONObject("data").optString("orderId"));
    }
}
