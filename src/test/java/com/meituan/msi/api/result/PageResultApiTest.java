/*
 * Checks how a page reads the result set by a page it opened. Before any result exists,
 * getPageResult answers with code 0. The opened activity's setPageResult sets its activity result.
 * The test reads that result from the shadow and hands it to a SchemaResultCallback for the
 * opener, after which the opener's getPageResult returns the code and data. A container without an
 * activity fails.
 */
package com.meituan.msi.api.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.schema.SchemaResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageResultApiTest {

    @Test
    public void theResultThatAnOpenedPageSetsIsReadByThePageThatOpenedIt() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Activity opened = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        PageResultApi api = new PageResultApi();

        api.getPageResult(calls.from(MsiCall.container(null, opener, null)));
        // 0 is Activity.RESULT_CANCELED, the answer when nothing is stored yet.
        assertEquals(0, calls.reply.getAsJsonObject("data").get("resultCode").getAsInt());

        api.setPageResult(new PageResult(Activity.RESULT_OK, "{\"paid\":true}"), calls.from(MsiCall.container(null, opened, null)));
        ShadowActivity closed = shadowOf(opened);
        // The callback receives the opener activity, so the result is kept for the opener; the
        // false flag is passed as given.
        new SchemaResultCallback(opener, calls.from(MsiCall.container(null, opener, null)), false)
                .onResult(closed.getResultCode(), closed.getResultIntent());
        api.getPageResult(calls.from(MsiCall.container(null, opener, null)));
        assertEquals(Activity.RESULT_OK, calls.reply.getAsJsonObject("data").get("resultCode").getAsInt());
        assertEquals("{\"paid\":true}", calls.reply.getAsJsonObject("data").get("resultData").getAsString());

        // The activity is null, so there is no page to look a result up for.
        api.getPageResult(calls.from(MsiCall.container(null, null, null)));
        assertTrue(calls.failed);
    }
}
