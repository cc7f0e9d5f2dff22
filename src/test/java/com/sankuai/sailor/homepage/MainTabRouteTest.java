/*
 * Checks that routing to the order-list tab starts `MainTabActivity` with flags that bring a
 * running instance to the front. Scheme and host come from the baseline props, so the router and
 * the URL agree. The route is registered with `MainTabInterceptor`, the URL is started, and the
 * Intent recorded by Robolectric is inspected.
 */
package com.sankuai.sailor.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.router.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainTabRouteTest {

    @Test
    public void aTabRouteBringsTheRunningMainScreenToTheFront() {
        Application app = RuntimeEnvironment.getApplication();
        // The props must be initialised before `getProps` is read.
        BaselineState.ensureInitialized();
        String scheme = BaselineState.getProps().uriProps().scheme();
        String host = BaselineState.getProps().uriProps().authority();
        // The root handler as AppRouter.init builds it, and the tab route as the generated route
        // table registers it.
        com.sankuai.waimai.router.common.a_2 router = new com.sankuai.waimai.router.common.a_2(app, scheme, host);
        router.l().f("", "", "/orderlist", "com.sankuai.sailor.homepage.MainTabActivity", false, new MainTabInterceptor());
        a_2.h(router);

        // The URL is built from the same scheme and host the router was made with, plus the
        // "/orderlist" path.
        a_2.i(app, scheme + "://" + host + "/orderlist");

        // Robolectric records the Intent instead of launching the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sankuai.sailor.homepage.MainTabActivity", started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking checks only the three flags; other flags on the Intent do not fail the test.
        assertEquals(flags, started.getFlags() & flags);
    }
}
