/*
 * Checks how the status-bar style handler maps its style argument onto the light-status-bar flag
 * of the activity's decor view.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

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
public class SetStatusBarStyleJsHandlerTest {

    /**
     * Masks the decor view's system UI visibility down to one flag, which gives the flag's value
     * when it is set and 0 when it is clear.
     */
    private static int lightStatusBar(Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Test
    public void lightGivesTheStatusBarLightContentAndAnyOtherStyleDarkContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebPage page = new ActivityWebPage(activity);
        List<JSONObject> answers = new ArrayList<>();

        // A dark style sets the light-status-bar flag, under which Android draws dark icons; light
        // clears the flag again.
        page.run(new SetStatusBarStyleJsHandler(), "{\"style\":\"dark\"}", answers);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar(activity));
        page.run(new SetStatusBarStyleJsHandler(), "{\"style\":\"light\"}", answers);
        assertEquals(0, lightStatusBar(activity));
    }
}
