package com.sankuai.waimai.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.sankuai.sailor.baseadapter.router.GlobalBundleInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {
    private static final String PAGE = "com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity";

    private Application app;
    /**
     * Holds the last code the listener wrote. It starts at 0, so a test still seeing 0 knows
     * neither listener method ran before a_2.j returned.
     */
    private final int[] result = new int[1];
    /**
     * Its a method writes 200 and its b method writes the code it is given. The tests compare
     * result[0] with 200, 404 and 403 right after a_2.j, so they expect the listener to have run
     * by then.
     */
    private final d listener = new d() {
        @Override
        public void a(i request) {
            result[0] = 200;
        }

        @Override
        public void b(i request, int resultCode) {
            result[0] = resultCode;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.sankuai.waimai.router.common.a_2 root = new com.sankuai.waimai.router.common.a_2(app, "sailorc", "www.app.test");
        root.a(new GlobalBundleInterceptor());
        // Registers /daltavo to resolve to PAGE with the last argument false. The third test
        // relies on this registration: it expects a request to this path that is marked as
        // external to end in 403.
        root.l().f("", "", "/daltavo", PAGE, false);
        // Must run before any request, because each test passes its request to a_2.j and expects
        // it to be resolved against this root.
        a_2.h(root);
    }

    @Test
    public void aRouteOpensItsPageWithTheUriTheInterceptorRewrote() {
        // The interceptor is expected to rewrite mach_bundle_name, so mach_pro_sailor_c_shop
        // arrives as mach_pro_sailor_c_shop_global in the data of the started Intent.
        i request = new i(app, "sailorc://www.app.test/daltavo?mach_bundle_name=mach_pro_sailor_c_shop");
        request.setCompleteListener(listener);
        a_2.j(request);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PAGE, started.getComponent().getClassName());
        assertEquals("mach_pro_sailor_c_shop_global", started.getData().getQueryParameter("mach_bundle_name"));
        assertEquals(200, result[0]);
    }

    @Test
    public void aUriWithoutRouteEndsWith404() {
        i request = new i(app, "sailorc://www.app.test/nowhere");
        request.setCompleteListener(listener);
        a_2.j(request);

        assertEquals(404, result[0]);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRouteNotExportedRefusesARequestFromOutside() {
        i request = new i(app, "sailorc://www.app.test/daltavo");
        // Marking the request as coming from outside is the only difference from the path used in
        // the first test, and it turns the outcome into 403 with no activity started.
        request.putField(UriRequest.FIELD_FROM, UriRequest.FROM_EXTERNAL);
        request.setCompleteListener(listener);
        a_2.j(request);

        assertEquals(403, result[0]);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
