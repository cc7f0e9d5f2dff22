/*
 * Checks that a web page's scanQRCode call, run through ScanQRCodeJsHandler, ends in a
 * startActivityForResult for QRScanActivity with request code 103. The handler depends on the
 * ScanLauncher registered in ServiceRegistryHolder, here a ScanQrCodeHandler, and on the router
 * set up beforehand. Both are put in place before exec runs.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.router.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanQrCodeHandlerTest {

    @Test
    public void aWebPagesScanOpensTheAppsScanPageForItsResult() {
        // The router's scheme and authority are read from BaselineState props, which need the
        // environment registered first.
        SailorInit.registerEnvironment();
        Application app = RuntimeEnvironment.getApplication();
        // The root handler as AppRouter.init builds it, and the scan route as the generated route
        // table registers it.
        com.sankuai.waimai.router.common.a_2 router = new com.sankuai.waimai.router.common.a_2(app,
                BaselineState.getProps().uriProps().scheme(), BaselineState.getProps().uriProps().authority());
        router.l().f("", "", "/scanQRCodePage", "com.sankuai.sailor.baseadapter.mach.container.QRScanActivity", false);
        a_2.h(router);
        // The launcher must be registered before exec, since the JS handler is expected to reach
        // the app's scan page through it.
        ServiceRegistryHolder.getInstance().putService(ScanQRCodeJsHandler.ScanLauncher.class, new ScanQrCodeHandler());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanQRCodeJsHandler handler = new ScanQRCodeJsHandler();
        // The JSON args ask for a result; the result callback is a no-op because only the started
        // intent is checked.
        handler.init(new JsBean("scanQRCode", "{\"needResult\":1}", "1"), new ActivityJsHost(activity), result -> { });

        handler.exec();
        // Robolectric records the started intent instead of launching anything, so the target
        // class and request code can be read back.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.sankuai.sailor.baseadapter.mach.container.QRScanActivity", scan.intent.getComponent().getClassName());
        assertEquals(103, scan.requestCode);
    }
}
