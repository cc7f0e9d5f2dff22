/*
 * Two ActivityWebPage instances share events for one action: cart subscribes and shop publishes.
 * Cart's list collects both the delivered events and the answers to cart's own unsubscribe calls,
 * so counting it shows that a repeated subscription delivers once and that unsubscribing stops
 * delivery.
 */
package com.sankuai.titans.jsbridges.base.Interactions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.sankuai.titans.protocol.context.ActivityWebPage;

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
public class PublishSubscribeJsHandlerTest {

    @Test
    public void aPublishReachesTheOtherPagesOneSubscriptionUntilItUnsubscribes() {
        ActivityWebPage cart = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityWebPage shop = new ActivityWebPage(Robolectric.buildActivity(Activity.class).setup().get());
        List<JSONObject> cartHears = new ArrayList<>();
        List<JSONObject> shopAnswers = new ArrayList<>();

        cart.run(new SubscribeJsHandler(), "{\"action\":\"cartChanged\"}", cartHears);
        // A second subscription to the same action still leads to a single delivery below.
        cart.run(new SubscribeJsHandler(), "{\"action\":\"cartChanged\"}", cartHears);
        shop.run(new PublishJsHandler(), "{\"action\":\"cartChanged\",\"data\":{\"count\":3}}", shopAnswers);
        // Subscribing adds nothing to the list, so the one entry is the published event with count
        // 3.
        assertEquals(1, cartHears.size());
        assertEquals(3, cartHears.get(0).optJSONObject("data").optInt("count"));
        assertEquals("success", shopAnswers.get(0).optString("status"));

        cart.run(new UnsubscribeJsHandler(), "{\"action\":\"cartChanged\"}", cartHears);
        shop.run(new PublishJsHandler(), "{\"action\":\"cartChanged\"}", shopAnswers);
        // The two entries are the earlier event and the unsubscribe answer; the second publish
        // delivered nothing.
        assertEquals(2, cartHears.size());
        cart.run(new UnsubscribeJsHandler(), "{\"action\":\"cartChanged\"}", cartHears);
        // Unsubscribing again, with no subscription left, is expected to fail.
        assertEquals("fail", cartHears.get(2).optString("status"));
    }
}
