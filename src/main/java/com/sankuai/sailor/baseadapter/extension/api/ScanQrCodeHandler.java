/*
 * Launches the QR scanning page for a result when the KNB scan handler asks for it, then logs that
 * the launch happened.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import android.app.Activity;
import android.os.Bundle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.foundation.router.RouterHelper;

public final class ScanQrCodeHandler extends ScanQRCodeJsHandler.ScanLauncher {
    @Override
    public void launch(Activity activity) {
        boolean isInitialized = BaselineState.initialized;
        // The target is the configured scheme host plus "/scanQRCodePage". Props must be a
        // SailorInit.SailorProps or the cast fails.
        String url = ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost() + "/scanQRCodePage";
        // The page is started with an empty Bundle, so it gets no extras.
        RouterHelper.startForResult(activity, new Bundle(), url);
        TunnelLogger.logRawTagged("ScanQRCodeJsHandler", "ScanQRCodeJsHandler startActivity for result");
    }
}
