/*
 * Drives the title-bar element handlers against a BaseTitleBar that is the activity's content:
 * adding, tapping, replacing and removing named elements, setting the whole bar at once and
 * resetting it. AddTitleBarElementJsHandler.findElement is the lookup that every check uses. All
 * answers in a test go to one list, so indexes follow the order of calls and taps.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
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
public class TitleBarElementTest {

    @Test
    public void anAddedElementAnswersItsTapsAndCanBeAddedOnlyOnce() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTitleBar titleBar = new BaseTitleBar(activity);
        activity.setContentView(titleBar);
        ActivityWebPage page = new ActivityWebPage(activity);

        List<JSONObject> answers = new ArrayList<>();
        page.run(new AddTitleBarElementJsHandler(), "{\"name\":\"share\",\"content\":\"Share\"}", answers);
        assertEquals("success", answers.get(0).optString("status"));
        assertNotNull(AddTitleBarElementJsHandler.findElement(titleBar, "share"));

        // A tap is reported through the add call's callback, so it comes after that call's success
        // answer.
        AddTitleBarElementJsHandler.findElement(titleBar, "share").performClick();
        assertEquals("click", answers.get(1).optString("action"));
        assertEquals("share", answers.get(1).optString("name"));

        // A second add with a name already on the bar is refused with fail, whatever its content.
        page.run(new AddTitleBarElementJsHandler(), "{\"name\":\"share\",\"content\":\"Again\"}", answers);
        assertEquals("fail", answers.get(2).optString("status"));

        page.run(new RemoveTitleBarElementJsHandler(), "{\"name\":\"share\"}", answers);
        assertNull(AddTitleBarElementJsHandler.findElement(titleBar, "share"));
    }

    @Test
    public void theWholeBarIsSetItsElementsChangedAndResetClearsIt() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTitleBar titleBar = new BaseTitleBar(activity);
        activity.setContentView(titleBar);
        ActivityWebPage page = new ActivityWebPage(activity);
        List<JSONObject> answers = new ArrayList<>();

        // Both elements come from one elements array in a single call.
        page.run(new SetTitleBarJsHandler(), "{\"elements\":[{\"name\":\"share\",\"content\":\"Share\"},"
                + "{\"name\":\"help\",\"content\":\"Help\"}]}", answers);
        assertNotNull(AddTitleBarElementJsHandler.findElement(titleBar, "help"));
        // Setting an action on share changes what its tap reports: the answer's action becomes
        // openShare instead of click.
        page.run(new SetTitleBarActionJsHandler(), "{\"name\":\"share\",\"action\":\"openShare\"}", answers);
        AddTitleBarElementJsHandler.findElement(titleBar, "share").performClick();
        assertEquals("openShare", answers.get(answers.size() - 1).optString("action"));
        // Replace changes the label of the existing element, read here through its mTv view.
        page.run(new ReplaceTitleBarElementJsHandler(), "{\"name\":\"help\",\"content\":\"FAQ\"}", answers);
        assertEquals("FAQ", AddTitleBarElementJsHandler.findElement(titleBar, "help").mTv.getText().toString());
        // Replacing a name that is not on the bar answers fail.
        page.run(new ReplaceTitleBarElementJsHandler(), "{\"name\":\"none\",\"content\":\"x\"}", answers);
        assertEquals("fail", answers.get(answers.size() - 1).optString("status"));

        // Reset also removes elements that SetTitleBarJsHandler added.
        page.run(new ResetTitleBarJsHandler(), "{}", answers);
        assertNull(AddTitleBarElementJsHandler.findElement(titleBar, "share"));
        assertNull(AddTitleBarElementJsHandler.findElement(titleBar, "help"));
    }
}
