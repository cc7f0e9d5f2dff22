package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsCallback;
import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.IWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarElementTest {

    @Test
    public void anAddedElementAnswersItsTapsAndCanBeAddedOnlyOnce() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTitleBar titleBar = new BaseTitleBar(activity);
        activity.setContentView(titleBar);
        ITitansWebPageContext page = pageOf(activity);

        List<JSONObject> answers = new ArrayList<>();
        run(new AddTitleBarElementJsHandler(), page, "{\"name\":\"share\",\"content\":\"Share\"}", answers);
        assertEquals("success", answers.get(0).optString("status"));
        assertNotNull(AddTitleBarElementJsHandler.findElement(titleBar, "share"));

        AddTitleBarElementJsHandler.findElement(titleBar, "share").performClick();
        assertEquals("click", answers.get(1).optString("action"));
        assertEquals("share", answers.get(1).optString("name"));

        run(new AddTitleBarElementJsHandler(), page, "{\"name\":\"share\",\"content\":\"Again\"}", answers);
        assertEquals("fail", answers.get(2).optString("status"));

        run(new RemoveTitleBarElementJsHandler(), page, "{\"name\":\"share\"}", answers);
        assertNull(AddTitleBarElementJsHandler.findElement(titleBar, "share"));
    }

    private static void run(AbsJsHandler handler, ITitansWebPageContext page, String args, final List<JSONObject> answers) {
        handler.init(new JsBean("m", args, "1"), page, new JsCallback() {
            @Override
            public void jsCallback(JSONObject result) {
                answers.add(result);
            }
        });
        handler.exec();
    }

    private static ITitansWebPageContext pageOf(final Activity activity) {
        final ITitansContainerContext container = new ITitansContainerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public IWebView getWebView() {
                return null;
            }

            @Override
            public void dismissLoading() {
            }
        };
        return new ITitansWebPageContext() {
            @Override
            public ITitansContainerContext getContainerContext() {
                return container;
            }

            @Override
            public String getUrl() {
                return "https://page.test/";
            }
        };
    }
}
