/*
 * Opens a link with needResult set, starting from a Robolectric activity. It checks that the
 * started intent is limited to this app's package and carries the link as its data. A page result
 * is then fed in by hand, and the reply must echo its code and data. A second call with a link
 * that has no scheme must fail.
 */
package com.meituan.msi.api.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenLinkApiTest {

    @Test
    public void theLinkOpensInThisAppAndItsPageResultComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerContext page = MsiCall.container(null, activity, null);
        MsiCall calls = new MsiCall();
        OpenLinkParam param = new OpenLinkParam();
        param.url = "sailorc://order/detail?id=9";
        param.needResult = true;

        new OpenLinkApi().openLink(param, calls.from(page));
        // The intent is read from the for-result record, so the test expects the launch to use
        // startActivityForResult when needResult is true.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(activity.getPackageName(), opened.getPackage());
        assertEquals(param.url, opened.getDataString());
        // The page result goes through startedPageResult with RESULT_OK and a resultData extra of
        // "rated". The data object of the reply must then hold both values.
        MsiCall.startedPageResult.onResult(Activity.RESULT_OK, new Intent().putExtra("resultData", "rated"));
        JsonObject result = calls.reply.getAsJsonObject("data");
        assertEquals(Activity.RESULT_OK, result.get("resultCode").getAsInt());
        assertEquals("rated", result.get("resultData").getAsString());

        // "order/detail" has no scheme, and the same page and recorder are reused for this call,
        // which is expected to fail.
        param.url = "order/detail";
        new OpenLinkApi().openLink(param, calls.from(page));
        assertTrue(calls.failed);
    }
}
