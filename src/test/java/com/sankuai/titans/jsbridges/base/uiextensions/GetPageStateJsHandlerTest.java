/*
 * Asks GetPageStateJsHandler for the page state while a ComponentActivity is resumed and again
 * after it is paused and stopped. ComponentActivity has an androidx lifecycle whose state follows
 * those calls.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.activity.ComponentActivity;

import com.sankuai.titans.protocol.context.ActivityWebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetPageStateJsHandlerTest {

    @Test
    public void thePageIsVisibleWhileInFrontAndHiddenOnceLeft() {
        // setup takes the activity through create, start and resume.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ActivityWebPage page = new ActivityWebPage(controller.get());
        List<JSONObject> answers = new ArrayList<>();

        page.run(new GetPageStateJsHandler(), "{}", answers);
        // After pause and stop, the lifecycle is below started, and the next answer is expected to
        // be hidden.
        controller.pause().stop();
        page.run(new GetPageStateJsHandler(), "{}", answers);

        assertEquals("visible", answers.get(0).optString("state"));
        assertEquals("hidden", answers.get(1).optString("state"));
    }
}
