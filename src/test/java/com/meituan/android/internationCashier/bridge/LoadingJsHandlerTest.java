/*
 * Sends show and hide actions to one LoadingJsHandler for the same activity. The test checks that
 * show puts up a dialog and that the first hide dismisses it with a success result. A second hide,
 * with nothing showing, is answered with error code -407.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();
    /**
     * One handler serves every call, so the hides act on the dialog that the first call showed.
     */
    private final LoadingJsHandler handler = new LoadingJsHandler();

    private void call(String args) {
        handler.init(new JsBean("icpay.dealLoading", args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
    }

    @Test
    public void theCashierShowsItsLoadingAndHidesItOnlyOnce() {
        call("{\"action\":\"show\",\"data\":{\"tip\":\"Paying\"}}");
        // The dialog comes from Robolectric's record of the latest dialog shown, since the test
        // has no other handle on it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        call("{\"action\":\"hide\",\"data\":{}}");
        assertFalse(dialog.isShowing());
        // Index 1 holds the first hide's answer, because index 0 belongs to show.
        assertEquals("success", results.get(1).optString("status"));
        call("{\"action\":\"hide\",\"data\":{}}");
        assertEquals(-407, results.get(2).optInt("errorCode"));
    }
}
