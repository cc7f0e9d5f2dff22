/*
 * Checks that FFPJsHandler turns a named step with a past timestamp into a business PageStepEvent,
 * delivered to listeners registered on Weaver under StepListener. It answers fail for a timestamp
 * an hour ahead and for missing arguments. StepListener is declared here and reused by other
 * first-screen tests; each registers it before its calls and unregisters it after them.
 */
package com.meituan.android.common.weaver.impl.knb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.sankuai.titans.protocol.context.ActivityWebPage;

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
public class FFPJsHandlerTest {

    /** How the first-screen tracker listens to page steps. */
    public interface StepListener {
        /**
         * Receives each PageStepEvent delivered to listeners registered on Weaver under this
         * interface.
         */
        void onStep(PageStepEvent step);
    }

    @Test
    public void aNamedStepAtAPastTimeReachesTheTrackerAndAFutureOneIsRefused() {
        final List<PageStepEvent> steps = new ArrayList<>();
        StepListener tracker = steps::add;
        Weaver.getWeaver().registerListener(tracker, StepListener.class);
        ActivityWebPage page = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        List<JSONObject> answers = new ArrayList<>();
        // Half a second ago, so the time is clearly in the past.
        long past = System.currentTimeMillis() - 500;

        page.run(new FFPJsHandler(), "{\"name\":\"menu_shown\",\"timestamp\":" + past + "}", answers);
        // 3_600_000 ms is one hour, which puts this timestamp in the future; it must not produce a
        // step.
        page.run(new FFPJsHandler(), "{\"name\":\"menu_shown\",\"timestamp\":" + (past + 3_600_000) + "}", answers);
        page.run(new FFPJsHandler(), "{}", answers);
        Weaver.getWeaver().unregisterListener(tracker, StepListener.class);

        // Only the first call yields a step, and its createMs is exactly the timestamp the page
        // sent.
        assertEquals(1, steps.size());
        assertEquals(PageStepEvent.TYPE_BIZ, steps.get(0).getType());
        assertEquals("menu_shown", steps.get(0).getName());
        assertEquals(past, steps.get(0).createMs());
        // answers is in call order, so index 1 is the future timestamp and index 2 the empty
        // arguments.
        assertEquals("fail", answers.get(1).optString("status"));
        assertEquals("fail", answers.get(2).optString("status"));
    }
}
