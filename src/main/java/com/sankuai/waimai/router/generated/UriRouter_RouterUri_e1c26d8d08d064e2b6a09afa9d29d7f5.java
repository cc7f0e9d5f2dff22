/*
 * At router initialization, registers four URI routes on the given handler: three alert paths
 * bound to handler instances, and one scan path bound to an activity class named as a string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandler;
import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandlerVariantD;
import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandlerVariantE;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.i;

public class UriRouter_RouterUri_e1c26d8d08d064e2b6a09afa9d29d7f5 implements IUriAnnotationInit {
    public void init(i handler) {
        handler.register("", "", "/machproalert", new DynamicAlertHandler(), false);
        // The takeout and osg alert variants have their own scheme and host, while the generic
        // alert and scan routes pass empty strings for both.
        handler.register("sailorc", "www.delivery-app.example", "/takeout/machproalert", new DynamicAlertHandlerVariantE(), false);
        handler.register("sailorc", "www.delivery-app.example", "/osg/machproalert", new DynamicAlertHandlerVariantD(), false);
        handler.register("", "", "/scanQRCodePage", "com.sankuai.sailor.baseadapter.mach.container.QRScanActivity", false);
    }
}
