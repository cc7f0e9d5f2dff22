package com.meituan.msi.api.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.sankuai.waimai.router.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterApiTest {

    @Test
    public void aLinkWithARouteOpensItsPageAndOneWithoutIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        com.sankuai.waimai.router.common.a_2 root = new com.sankuai.waimai.router.common.a_2(app, "sailorc", "www.app.test");
        // "/orders" and the class name given here are the path and the class that the first link's
        // assertions expect.
        root.l().f("", "", "/orders", "com.sankuai.sailor.OrderPage", false);
        a_2.h(root);
        MsiCall answers = new MsiCall();
        JumpToLinkParam param = new JumpToLinkParam();

        // The link reuses the scheme and host given to the root object, so only the path differs
        // between the two calls below.
        param.url = "sailorc://www.app.test/orders";
        new RouterApi().jumpToLink(param, answers.from(MsiCall.container(null, null, null)));
        assertFalse(answers.failed);
        assertEquals("com.sankuai.sailor.OrderPage", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // "/nowhere" was not passed in beside a class name above, so this jump is expected to
        // fail.
        param.url = "sailorc://www.app.test/nowhere";
        new RouterApi().jumpToLink(param, answers.from(MsiCall.container(null, null, null)));
        assertTrue(answers.failed);
    }
}
