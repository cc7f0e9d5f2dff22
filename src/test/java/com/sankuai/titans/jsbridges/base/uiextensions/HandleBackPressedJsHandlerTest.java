/*
 * Checks that a page which sends enable true to the back-press handler has its back presses taken
 * by the static dispatch, that a page in another activity is not, and that enable false gives them
 * back. Both calls share one answers list, and the test reads the back event at index 1, after the
 * answer of the enable call itself.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class HandleBackPressedJsHandlerTest {

    @Test
    public void thePageTakesItsBackPressesOnlyWhileItAskedForThem() {
        ActivityWebPage page = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityWebPage other = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        List<JSONObject> answers = new ArrayList<>();

        page.run(new HandleBackPressedJsHandler(), "{\"enable\":true}", answers);
        assertTrue(HandleBackPressedJsHandler.dispatch(page));
        assertEquals("back", answers.get(1).optString("action"));
        // The second activity's page never asked, so dispatch must not claim its press.
        assertFalse(HandleBackPressedJsHandler.dispatch(other));

        page.run(new HandleBackPressedJsHandler(), "{\"enable\":false}", answers);
        assertFalse(HandleBackPressedJsHandler.dispatch(page));
    }
}
