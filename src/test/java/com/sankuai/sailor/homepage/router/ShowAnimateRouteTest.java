package com.sankuai.sailor.homepage.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A link with showAnimate=false (the search bar adds it for its A1 and A2 groups) opens its page
 * without a transition: the launch's router task registers the animation interceptor with the
 * other global ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowAnimateRouteTest {

    @Test
    public void aLinkWithShowAnimateFalseOpensItsPageWithoutTransition() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        // A fresh process: the interceptor has not been registered yet.
        AnimationRouteInterceptor.registered = false;
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page in front, as the app's activity tracking holds it.
        CurrentActivityTracker.instance.setCurrentActivity(from);

        RouterHelper.open(from, BaselineState.getProps().uriProps().buildSchemeHost()
                + "/daltavo?mach_bundle_name=mach_pro_sailor_c_search&showAnimate=false");

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity", started.getComponent().getClassName());
        assertEquals(0, shadowOf(from).getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadowOf(from).getPendingTransitionExitAnimationResourceId());
    }

    @After
    public void dropTheLaunchState() {
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
        AnimationRouteInterceptor.registered = false;
        AnimationRouteInterceptor.instance = null;
    }
}
