/*
 * Calls ImageApi.previewImage on a Robolectric activity and reads the started intent to check the
 * preview screen, its start index and its image list. It then checks that empty params fail.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.titans.widget.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageApiTest {

    @Test
    public void thePreviewOpensAtTheFirstCopyOfTheCurrentImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall calls = new MsiCall();
        HashMap<String, Object> param = new HashMap<>();
        param.put("urls", Arrays.asList("https://img.test/a.jpg", "https://img.test/b.jpg", "https://img.test/b.jpg"));
        // The current url appears at positions 1 and 2; the expected index is 1, the first copy.
        param.put("current", "https://img.test/b.jpg");

        new ImageApi().previewImage(param, new KsiApiContext(null, request, calls));
        // Robolectric records started intents instead of launching them, so the intent can be
        // inspected here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
        // Duplicates are kept, so all three urls are passed on.
        assertEquals(3, opened.getStringArrayListExtra("assets").size());

        // With no urls at all, the shared MsiCall is marked failed.
        new ImageApi().previewImage(new HashMap<>(), new KsiApiContext(null, request, calls));
        assertTrue(calls.failed);
    }
}
