/*
 * Subscribes a listener to PublishCenter's "message" action, posts two messages through
 * PostMessageJsHandler with an unsubscribe between them, and checks that only the first arrives.
 * The listener joins the action and orderId with a colon, so both the action name and the payload
 * are verified.
 */
package com.sankuai.titans.jsbridges.base.knb;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.sankuai.titans.protocol.context.ActivityWebPage;
import com.sankuai.titans.protocol.utils.PublishCenter;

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
public class PostMessageJsHandlerTest {

    @Test
    public void aPostedMessageReachesThePagesThatListenForMessages() {
        ActivityWebPage page = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> heard = new ArrayList<>();
        // The same listener instance is passed to unsubscribe later, which is how it gets removed.
        PublishCenter.Subscriber listener = (action, data) -> heard.add(action + ":" + data.optString("orderId"));
        PublishCenter.getInstance().subscribe("message", listener);

        // The data object is expected to reach subscribers as their payload, and the handler's own
        // answers go to a list that is never read.
        page.run(new PostMessageJsHandler(), "{\"data\":{\"orderId\":\"42\"}}", new ArrayList<JSONObject>());
        PublishCenter.getInstance().unsubscribe("message", listener);
        // This post comes after the unsubscribe, so it should add nothing to heard.
        page.run(new PostMessageJsHandler(), "{\"data\":{\"orderId\":\"43\"}}", new ArrayList<JSONObject>());

        assertEquals(1, heard.size());
        assertEquals("message:42", heard.get(0));
    }
}
