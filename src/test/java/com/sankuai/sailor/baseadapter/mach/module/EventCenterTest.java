/*
 * Checks the page-level event bus `EventCenter`. A page subscribes a JS callback to an event name.
 * Static `notifyEvent` and instance `publish` deliver to matching subscriptions. Destroying the JS
 * context, or unsubscribing, ends delivery, and a second subscribe under the same name replaces
 * the first callback.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCenterTest {

    /**
     * Builds the payload in the `MachMap` type from the second package, which is the type
     * `notifyEvent` takes, unlike the machpro `MachMap` used elsewhere.
     */
    private static com.sankuai.waimai.daltavo.base.MachMap region(String region) {
        com.sankuai.waimai.daltavo.base.MachMap params = new com.sankuai.waimai.daltavo.base.MachMap();
        params.put("region", region);
        return params;
    }

    @Test
    public void nativeEventReachesSubscribedPageUntilItsContextGoes() {
        final List<Object> received = new ArrayList<>();
        EventCenter page = new EventCenter(new MPContext(RuntimeEnvironment.getApplication()));
        page.subscribe("com.keeta.changed.region", new MPJSCallBack("cb1", null, new MPJSCallBack.Receiver() {
            @Override
            public void onResult(String callbackId, Object result) {
                received.add(result);
            }
        }));

        // Delivered: the page subscribed to this name, and the receiver gets the params map as its
        // result.
        EventCenter.notifyEvent("com.keeta.changed.region", region("HK"));
        // A different event name reaches no callback of this page.
        EventCenter.notifyEvent("com.sailor.tabbar.selected.index.event", region("SA"));
        page.onJSContextDestroy();
        // Sent after `onJSContextDestroy`, so nothing arrives; only the "HK" call is counted.
        EventCenter.notifyEvent("com.keeta.changed.region", region("KW"));

        assertEquals(1, received.size());
        assertEquals("HK", ((Map<?, ?>) received.get(0)).get("region"));
    }

    @Test
    public void resubscribingReplacesThePagesEarlierCallback() {
        final List<String> calls = new ArrayList<>();
        MPJSCallBack.Receiver receiver = new MPJSCallBack.Receiver() {
            @Override
            public void onResult(String callbackId, Object result) {
                calls.add(callbackId);
            }
        };
        EventCenter page = new EventCenter(new MPContext(RuntimeEnvironment.getApplication()));
        page.subscribe("LatestOrderInfo", new MPJSCallBack("first", null, receiver));
        // Same name again: the "second" callback takes the place of "first" instead of being added
        // beside it.
        page.subscribe("LatestOrderInfo", new MPJSCallBack("second", null, receiver));

        // Publishing once calls only the current callback, whose id the receiver records.
        page.publish("LatestOrderInfo", null);
        page.unsubscribe("LatestOrderInfo");
        // After `unsubscribe`, the publish reaches nothing, so exactly one call, "second", is
        // recorded.
        page.publish("LatestOrderInfo", null);

        assertEquals(1, calls.size());
        assertEquals("second", calls.get(0));
    }
}
