/*
 * Runs the ready and closeWindow handlers on an ActivityWebPage around a plain activity. Every
 * answer goes into one list in order, so index 0 is ready's answer, 1 is the first close and 2 is
 * the second close.
 */
package com.sankuai.titans.jsbridges.base.Interactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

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
public class PageWindowJsHandlerTest {

    @Test
    public void readyAnswersThePageUrlAndCloseWindowFinishesThePageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebPage page = new ActivityWebPage(activity);
        List<JSONObject> answers = new ArrayList<>();

        page.run(new ReadyJsHandler(), "{}", answers);
        assertEquals("https://page.test/", answers.get(0).optString("url"));
        page.run(new CloseWindowJsHandler(), "{}", answers);
        assertTrue(activity.isFinishing());
        // A second close, made after the activity is already finishing, is expected to report
        // fail.
        page.run(new CloseWindowJsHandler(), "{}", answers);
        assertEquals("success", answers.get(1).optString("status"));
        assertEquals("fail", answers.get(2).optString("status"));
    }
}
