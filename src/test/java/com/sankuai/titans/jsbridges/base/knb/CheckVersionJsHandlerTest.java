/*
 * Sets the app's versionName to 5.10 and asks CheckVersionJsHandler about three required versions,
 * collecting the answers in order. The results show a numeric, part-by-part comparison in which
 * the app passes when it is at least the requested version.
 */
package com.sankuai.titans.jsbridges.base.knb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class CheckVersionJsHandlerTest {

    @Test
    public void versionsCompareByTheirNumberedParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow package info is changed directly so that the handler reads this versionName.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "5.10";
        ActivityWebPage page = new ActivityWebPage(activity);
        List<JSONObject> answers = new ArrayList<>();

        // 5.9.1 is older, since 10 > 9 as numbers even though "10" sorts before "9" as text.
        page.run(new CheckVersionJsHandler(), "{\"version\":\"5.9.1\"}", answers);
        page.run(new CheckVersionJsHandler(), "{\"version\":\"5.10.0.1\"}", answers);
        // Trailing zero parts compare equal, so 5.10.0 matches 5.10.
        page.run(new CheckVersionJsHandler(), "{\"version\":\"5.10.0\"}", answers);
        assertEquals("5.10", answers.get(0).optString("appVersion"));
        assertEquals(true, answers.get(0).optBoolean("result"));
        assertEquals(false, answers.get(1).optBoolean("result"));
        assertEquals(true, answers.get(2).optBoolean("result"));
    }
}
