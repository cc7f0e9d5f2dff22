/*
 * Checks that StartCashier turns a parameter map into an activity started from the calling
 * container's activity. The intent data holds the cashier launch address, with each non-null
 * parameter as a query parameter, and the MsiCall recorder shows whether the call reported
 * failure.
 */
package com.sankuai.globalpay.launcher.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartCashierTest {

    @Test
    public void theCashierOpensInThisAppWithThePagesParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeNo", "T-31");
        params.put("amount", 1250);
        // A null value must leave no query parameter at all, not an empty one.
        params.put("coupon", null);
        MsiCall calls = new MsiCall();

        new StartCashier().startCashier(params, calls.from(MsiCall.container(null, activity, null)));
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        // Clearing the query lets the base address be compared on its own, whatever order the
        // parameters were appended in.
        assertEquals("sailorpayment://cashier/launch", opened.buildUpon().clearQuery().build().toString());
        assertEquals("T-31", opened.getQueryParameter("tradeNo"));
        // The Integer 1250 comes back as the string 1250, so non-string values are written in
        // their text form.
        assertEquals("1250", opened.getQueryParameter("amount"));
        assertFalse(opened.getQueryParameterNames().contains("coupon"));
        assertEquals(Boolean.FALSE, calls.failed);
    }
}
