package com.dianping.titans.js.jshandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;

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
public class GetAccessibilityStatusJsHandlerTest {

    @Test
    public void thePageLearnsWhetherAccessibilityAndTheScreenReaderAreOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        List<JSONObject> answers = new ArrayList<>();
        BaseJsHandler handler = JsHandlerFactory.create("getAccessibilityStatus");
        handler.init(new JsBean("getAccessibilityStatus", "{}", "1"), new ActivityJsHost(activity), answers::add);
        handler.exec();

        assertEquals(true, answers.get(0).optBoolean("enabled"));
        assertEquals(false, answers.get(0).optBoolean("touchExplorationEnabled", true));
    }
}
