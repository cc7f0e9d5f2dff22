/*
 * Checks the ffp bridge methods reached through the KNB js handler factory. ffp.record turns a
 * past named step into a PageStepEvent and refuses a future one. ffp.addCustomTags stores tags for
 * an activity under the given page path. call initialises ServiceLoader2, creates the handler for
 * the method name, binds it to the activity through an ActivityJsHost and runs it, appending each
 * answer in order.
 */
package com.meituan.android.common.weaver.impl.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.rfc.JsCustomTagsManager;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFPKnbBridgeTest {

    /**
     * Answers in call order across the test, so index n is the answer to call n, counting from 0.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    private void call(Activity activity, String method, String args) {
        // Repeated before each handler is created, so every call finds ServiceLoader2 set up, even
        // when it is the first call of a test.
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        BaseJsHandler handler = JsHandlerFactory.create(method);
        // The ActivityJsHost ties the handler to this activity, and the tags are later read back
        // for the same activity.
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), answers::add);
        handler.exec();
    }

    @Test
    public void aKnbPageRecordsANamedStepAtAPastTime() {
        final List<PageStepEvent> steps = new ArrayList<>();
        FFPJsHandlerTest.StepListener tracker = steps::add;
        // Uses the listener type declared in FFPJsHandlerTest; it is unregistered after the two
        // calls so later tests receive no steps.
        Weaver.getWeaver().registerListener(tracker, FFPJsHandlerTest.StepListener.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long past = System.currentTimeMillis() - 500;

        call(activity, "ffp.record", "{\"name\":\"list_shown\",\"timestamp\":" + past + "}");
        // One hour after past, so it is expected to be refused with fail and to add no step.
        call(activity, "ffp.record", "{\"name\":\"list_shown\",\"timestamp\":" + (past + 3_600_000) + "}");
        Weaver.getWeaver().unregisterListener(tracker, FFPJsHandlerTest.StepListener.class);

        assertEquals(1, steps.size());
        assertEquals("list_shown", steps.get(0).getName());
        assertEquals("fail", answers.get(1).optString("status"));
    }

    @Test
    public void aPagesCustomTagsAreKeptForItsActivityUnderItsPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Without pagePath the call is refused, so the answer at index 0 is fail.
        call(activity, "ffp.addCustomTags", "{\"customTags\":{\"shop\":\"7\"}}");
        call(activity, "ffp.addCustomTags", "{\"pagePath\":\"/cart\",\"customTags\":{\"shop\":\"7\"}}");

        assertEquals("fail", answers.get(0).optString("status"));
        // Tags are looked up by activity, page path and the knb key, so another path such as /menu
        // gets null.
        assertEquals("7", JsCustomTagsManager.getJsCustomTags(activity, "/cart", "knb").get("shop"));
        assertNull(JsCustomTagsManager.getJsCustomTags(activity, "/menu", "knb"));
    }
}
