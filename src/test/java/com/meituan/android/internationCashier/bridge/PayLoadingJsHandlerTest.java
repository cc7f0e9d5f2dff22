/*
 * Sends show and then dismiss to PayLoadingJsHandler. Through the per-activity dialog map in
 * LoadingDialogs, the test checks that the loading dialog appears and is then dismissed. The
 * dismiss call must also be answered with success.
 */
package com.meituan.android.internationCashier.bridge;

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
public class PayLoadingJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private void call(String args) {
        // Each call makes a new handler, yet the second call reaches the first call's dialog
        // because the dialog is looked up by activity in LoadingDialogs.activityDialogs.
        PayLoadingJsHandler handler = new PayLoadingJsHandler();
        handler.init(new JsBean("globalpay.loading", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
    }

    @Test
    public void thePayPageShowsAndThenDismissesItsLoading() {
        call("{\"action\":\"show\"}");
        AlertDialog dialog = LoadingDialogs.activityDialogs.get(activity);
        assertTrue(dialog.isShowing());
        call("{\"action\":\"dismiss\"}");
        assertFalse(dialog.isShowing());
        // Index 1 holds the dismiss call's answer, because index 0 belongs to show.
        assertEquals("success", results.get(1).optString("status"));
    }
}
