/*
 * Checks event delivery between containers: one container publishes named events and another,
 * which has an event channel, receives them while it is subscribed. Every call shares one MsiCall.
 * Its failed flag reflects the most recent answer, and its events list collects each delivered
 * payload as a JSON string in order. A sticky event published before the subscription still
 * reaches the subscriber.
 */
package com.meituan.msi.api.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishSubApiTest {

    private final PublishSubApi api = new PublishSubApi();
    private final MsiCall answers = new MsiCall();

    private static SubscribeEventParam subscription(String event) {
        SubscribeEventParam param = new SubscribeEventParam();
        param.event = event;
        return param;
    }

    private static PublishEventParam publication(String event, int count, boolean sticky) {
        PublishEventParam param = new PublishEventParam();
        param.event = event;
        param.data = new JsonObject();
        param.data.addProperty("count", count);
        param.sticky = sticky;
        return param;
    }

    @Test
    public void aBundleHearsWhatAnotherPublishesOnceSubscribedAndUntilItUnsubscribes() {
        // Only cart gets an event channel, so it is the receiving side; shop is built without one.
        ContainerContext cart = MsiCall.container("cart", null, answers.eventChannel());
        ContainerContext shop = MsiCall.container("shop", null, null);

        // This is published sticky before anyone subscribes; it turns up as the first received
        // event once cart subscribes.
        api.publishEvent(publication("cartSticky", 1, true), answers.from(shop));
        api.subscribeEvent(subscription("cartSticky"), answers.from(cart));
        // A second subscription to the same event from the same container is refused, as the
        // failed check shows.
        api.subscribeEvent(subscription("cartSticky"), answers.from(cart));
        assertTrue(answers.failed);
        api.publishEvent(publication("cartSticky", 2, false), answers.from(shop));
        api.unsubscribeEvent(subscription("cartSticky"), answers.from(cart));
        api.publishEvent(publication("cartSticky", 3, false), answers.from(shop));

        // Two events arrive: the replayed sticky one with count 1 and the live one with count 2.
        // Count 3 is published after unsubscribing and never arrives.
        assertEquals(2, answers.events.size());
        // The payload carries the event name, the publisher's id "shop" as scope, and the
        // published data unchanged.
        assertEquals("{\"name\":\"cartSticky\",\"scope\":\"shop\",\"data\":{\"count\":1}}", answers.events.get(0));
        assertTrue(answers.events.get(1).contains("\"count\":2"));

        // Shop has no event channel, and its subscription is refused.
        api.subscribeEvent(subscription("cartSticky"), answers.from(shop));
        assertTrue(answers.failed);
    }
}
