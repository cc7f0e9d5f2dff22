/*
 * Two event centers on separate contexts exchange "smsCode" events: one subscribes and the other
 * publishes three times. Only the first publish may reach the subscriber. Nothing more may arrive
 * after unsubscribe, or after the context is destroyed, even though a new callback is subscribed
 * in between.
 */
package com.meituan.passport.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SOAEventCenterTest {

    @Test
    public void anEventReachesTheSubscribedPageUntilItUnsubscribesOrCloses() {
        SOAEventCenter loginPage = new SOAEventCenter(new MPContext(RuntimeEnvironment.getApplication()));
        SOAEventCenter smsPage = new SOAEventCenter(new MPContext(RuntimeEnvironment.getApplication()));
        final List<Object> heard = new ArrayList<>();
        MachMap code = new MachMap();
        code.put("code", "4821");

        // The first callback stores only the event's data field, which is the map published below.
        loginPage.subscribe("smsCode", new MPJSCallBack("cb1", null, (id, event) -> heard.add(((MachMap) event).get("data"))));
        smsPage.publish("smsCode", code);
        loginPage.unsubscribe("smsCode");
        smsPage.publish("smsCode", code);
        // This second callback would store the whole event, so any delivery after destroy would
        // add a second entry to heard.
        loginPage.subscribe("smsCode", new MPJSCallBack("cb2", null, (id, event) -> heard.add(event)));
        loginPage.onJSContextDestroy();
        smsPage.publish("smsCode", code);

        // A single entry, from the first publish, whose code is "4821".
        assertEquals(1, heard.size());
        assertEquals("4821", ((MachMap) heard.get(0)).get("code"));
    }
}
