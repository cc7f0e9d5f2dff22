package com.meituan.msi.api.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
    private static final String PAGE = "com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity";

    @Test
    public void aLinkOpensTheRoutedPageAndAnUnknownOneFails() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        com.sankuai.waimai.router.common.a_2 root = new com.sankuai.waimai.router.common.a_2(app, "sailorc", "www.app.test");
        root.l().f("", "", "/daltavo", PAGE, false);
        a_2.h(root);
        MsiCall calls = new MsiCall();
        JumpToLinkParam param = new JumpToLinkParam();

        param.url = "sailorc://www.app.test/daltavo?mach_bundle_name=shop";
        new RouterApi().jumpToLink(param, calls.from(MsiCall.container(null, null, null)));
        assertEquals(PAGE, Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, calls.failed);

        param.url = "sailorc://www.app.test/nowhere";
        new RouterApi().jumpToLink(param, calls.from(MsiCall.container(null, null, null)));
        assertTrue(calls.failed);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
