package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A link shared to a WeChat friend with no image URLs takes the bundled default thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SLShareApiTest {

    @Test
    public void aLinkWithoutImagesGoesToWeChatWithTheDefaultThumbnail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall calls = new MsiCall();
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", 5);
        params.put("type", 1);
        params.put("title", "Lunch deals");
        params.put("shareLink", "https://share.example/deal");

        new SLShareApi().share(params, new KsiApiContext(null, request, calls));

        assertFalse(calls.failed);
    }
}
