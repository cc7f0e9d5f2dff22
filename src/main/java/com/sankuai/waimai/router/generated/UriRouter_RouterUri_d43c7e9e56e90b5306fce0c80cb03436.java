package com.sankuai.waimai.router.generated;

import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandler;
import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandlerVariantD;
import com.sankuai.sailor.baseadapter.knb.scheme.DynamicAlertHandlerVariantE;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.i;

public class UriRouter_RouterUri_d43c7e9e56e90b5306fce0c80cb03436 implements IUriAnnotationInit {

    @Override
    public void init(i registry) {
        registry.f("sailorc", "www.shop.example", "/osg/machproalert", new DynamicAlertHandlerVariantD(), false);
        registry.f("sailorc", "www.shop.example", "/takeout/machproalert", new DynamicAlertHandlerVariantE(), false);
        registry.f("", "", "/machproalert", new DynamicAlertHandler(), false);
        // The target here is a class-name string, not a handler instance as in the other entries.
        registry.f("", "", "/scanQRCodePage", "com.sankuai.sailor.baseadapter.mach.container.QRScanActivity", false);
    }
}
