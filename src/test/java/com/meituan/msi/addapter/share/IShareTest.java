/*
 * Shares a title, content and URL through IShare from a container on a Robolectric activity. It
 * then unwraps the started chooser intent to reach the ACTION_SEND intent inside. The text extra
 * must be the content and URL joined by a newline, with no title in it. Sharing an empty
 * ShareParam must fail.
 */
package com.meituan.msi.addapter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IShareTest {

    @Test
    public void theTextAndLinkGoToTheSystemShareSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        IShare api = new IShare();
        ShareParam param = new ShareParam();
        param.title = "Lunch deal";
        param.content = "Two bowls for one";
        param.url = "https://shop.example/deal";

        api.share(param, calls.from(MsiCall.container(null, activity, null)));
        assertFalse(calls.failed);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is the system chooser, and the send intent travels in its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Two bowls for one\nhttps://shop.example/deal", send.getStringExtra(Intent.EXTRA_TEXT));

        // The same MsiCall receives this second answer, so failed now reflects the empty-parameter
        // call.
        api.share(new ShareParam(), calls.from(MsiCall.container(null, activity, null)));
        assertTrue(calls.failed);
    }
}
