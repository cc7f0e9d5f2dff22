/*
 * Checks that the sailor.loading JS handler shows a loading dialog for the activity when called
 * with empty arguments, and hides that same dialog when a later call passes show false. Each call
 * builds a new handler, so the shown dialog is found through LoadingDialogs.activityDialogs, keyed
 * by activity.
 */
package com.sankuai.sailor.infra.commons.widget.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorLoadingJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private void call(String args) {
        SailorLoadingJsHandler handler = new SailorLoadingJsHandler();
        // Every result the handler reports is appended to results in call order.
        handler.init(new JsBean("sailor.loading", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
    }

    @Test
    public void aLaterCallHidesTheLoadingThatAnEarlierCallShowed() {
        call("{}");
        // The dialog is looked up by the activity it belongs to.
        AlertDialog dialog = LoadingDialogs.activityDialogs.get(activity);
        assertTrue(dialog.isShowing());
        call("{\"show\":false}");
        assertFalse(dialog.isShowing());
        // Index 1 holds the result of the second call, the one that hid the dialog.
        assertEquals("success", results.get(1).optString("status"));
    }
}
